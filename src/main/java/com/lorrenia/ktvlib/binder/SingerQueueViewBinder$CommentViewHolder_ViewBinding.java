/*
 * Looks up each view of a singing-queue row by its resource id and stores it in the matching field
 * of the given holder. The constructor fills all six fields at once, and unbind sets them back to
 * null. A binding object can be unbound only once.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.ktvlib.R;

public class SingerQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private SingerQueueViewBinder.CommentViewHolder target;

  public SingerQueueViewBinder$CommentViewHolder_ViewBinding(SingerQueueViewBinder.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, so a layout without one of these ids fails
    // while the binding is being built rather than later during a bind.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
  }

  @Override
  public void unbind() {
    SingerQueueViewBinder.CommentViewHolder target = this.target;
    // The target is used as a one-shot flag. After the first unbind it is null, so a second call
    // throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the row views once it is unbound.
    target.rootView = null;
    target.civAvatar = null;
    target.tvPosition = null;
    target.btJoin = null;
    target.tvName = null;
    target.tvSong = null;
  }
}
