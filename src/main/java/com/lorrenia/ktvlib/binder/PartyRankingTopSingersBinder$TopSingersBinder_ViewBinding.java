/*
 * Fills each view field of a TopSingersBinder row holder by looking it up by id in the given view,
 * and clears the fields on unbind. All lookups are required, so the layout must contain every id
 * with a view of the expected class, or the constructor throws. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class PartyRankingTopSingersBinder$TopSingersBinder_ViewBinding implements Unbinder {
  private PartyRankingTopSingersBinder.TopSingersBinder target;

  public PartyRankingTopSingersBinder$TopSingersBinder_ViewBinding(
      PartyRankingTopSingersBinder.TopSingersBinder target, View source) {
    this.target = target;

    target.rank_level_backgournd = Utils.findRequiredViewAsType(source, R.id.rank_level_backgournd, "field 'rank_level_backgournd'", ImageView.class);
    target.rank_level_txt = Utils.findRequiredViewAsType(source, R.id.rank_level_txt, "field 'rank_level_txt'", TextView.class);
    target.rank_singer_avatar = Utils.findRequiredViewAsType(source, R.id.rank_singer_avatar, "field 'rank_singer_avatar'", BadgeAvatarView.class);
    // The name view is looked up as UserNameView; any other view class under this id fails the
    // type check.
    target.rank_singer_name = Utils.findRequiredViewAsType(source, R.id.rank_singer_name, "field 'rank_singer_name'", UserNameView.class);
    target.rank_singer_contribute_starlight = Utils.findRequiredViewAsType(source, R.id.rank_singer_contribute_starlight, "field 'rank_singer_contribute_starlight'", TextView.class);
    // rank_singer_in_party is stored as a plain View, so only the presence of the id is checked,
    // not its class.
    target.rank_singer_in_party = Utils.findRequiredView(source, R.id.rank_singer_in_party, "field 'rank_singer_in_party'");
    target.rank_singer_in_party_svga = Utils.findRequiredViewAsType(source, R.id.rank_singer_in_party_svga, "field 'rank_singer_in_party_svga'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    PartyRankingTopSingersBinder.TopSingersBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the view fields are nulled.
    this.target = null;

    target.rank_level_backgournd = null;
    target.rank_level_txt = null;
    target.rank_singer_avatar = null;
    target.rank_singer_name = null;
    target.rank_singer_contribute_starlight = null;
    target.rank_singer_in_party = null;
    target.rank_singer_in_party_svga = null;
  }
}
