/*
 * Looks up each view of a top-room ranking row by resource id and stores it in the matching field
 * of a TopRoomBinder holder, then clears those fields again on unbind. Every lookup is required,
 * so the constructor must run against the inflated row layout. If an id is missing or a view is of
 * the wrong class, Utils.findRequiredViewAsType throws. unbind works once: a second call finds the
 * target already null and throws IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartyRankingTopRoomFirstBinder$TopRoomBinder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private PartyRankingTopRoomFirstBinder.TopRoomBinder target;

  public PartyRankingTopRoomFirstBinder$TopRoomBinder_ViewBinding(
      PartyRankingTopRoomFirstBinder.TopRoomBinder target, View source) {
    this.target = target;

    // The string argument only names the field in the exception message when this lookup fails.
    target.rank_level_backgournd = Utils.findRequiredViewAsType(source, R.id.rank_level_backgournd, "field 'rank_level_backgournd'", ImageView.class);
    target.rank_level_txt = Utils.findRequiredViewAsType(source, R.id.rank_level_txt, "field 'rank_level_txt'", TextView.class);
    target.img_room_cover = Utils.findRequiredViewAsType(source, R.id.img_room_cover, "field 'img_room_cover'", ImageView.class);
    target.img_room_cover_border = Utils.findRequiredViewAsType(source, R.id.img_room_cover_border, "field 'img_room_cover_border'", ImageView.class);
    target.rank_room_level = Utils.findRequiredViewAsType(source, R.id.rank_room_level, "field 'rank_room_level'", ImageView.class);
    target.rank_room_name = Utils.findRequiredViewAsType(source, R.id.rank_room_name, "field 'rank_room_name'", TextView.class);
    target.rank_room_id = Utils.findRequiredViewAsType(source, R.id.rank_room_id, "field 'rank_room_id'", TextView.class);
    target.rank_room_online = Utils.findRequiredViewAsType(source, R.id.rank_room_online, "field 'rank_room_online'", TextView.class);
    target.rank_room_queue = Utils.findRequiredViewAsType(source, R.id.rank_room_queue, "field 'rank_room_queue'", TextView.class);
    target.rank_room_starlinght = Utils.findRequiredViewAsType(source, R.id.rank_room_starlinght, "field 'rank_room_starlinght'", TextView.class);
    // The field name differs from the resource id here, so the message names roomMultiVoice while
    // the lookup uses img_room_multi_voice_mode_ll.
    target.roomMultiVoice = Utils.findRequiredViewAsType(source, R.id.img_room_multi_voice_mode_ll, "field 'roomMultiVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local before clearing lets the view fields below be nulled after this.target
    // is already gone.
    PartyRankingTopRoomFirstBinder.TopRoomBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no references to the row's views.
    target.rank_level_backgournd = null;
    target.rank_level_txt = null;
    target.img_room_cover = null;
    target.img_room_cover_border = null;
    target.rank_room_level = null;
    target.rank_room_name = null;
    target.rank_room_id = null;
    target.rank_room_online = null;
    target.rank_room_queue = null;
    target.rank_room_starlinght = null;
    target.roomMultiVoice = null;
  }
}
