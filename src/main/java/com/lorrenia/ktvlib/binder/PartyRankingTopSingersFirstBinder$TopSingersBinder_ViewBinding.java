/*
 * Binds every view field of the first-place singer holder from its row view by id, and releases
 * them on unbind. Each lookup is required, so the constructor throws if an id is missing or, for
 * typed lookups, if the view is not of the requested class. The name view is looked up as
 * LinearGradientTextView, and the level views as UserLevelView and VipLevelView. unbind nulls
 * target before the fields, so calling it twice throws IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserLevelView;
import com.lorrenia.quasato.user.view.VipLevelView;

public class PartyRankingTopSingersFirstBinder$TopSingersBinder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on that.
   */
  private PartyRankingTopSingersFirstBinder.TopSingersBinder target;

  public PartyRankingTopSingersFirstBinder$TopSingersBinder_ViewBinding(
      PartyRankingTopSingersFirstBinder.TopSingersBinder target, View source) {
    this.target = target;

    target.rank_level_backgournd = Utils.findRequiredViewAsType(source, R.id.rank_level_backgournd, "field 'rank_level_backgournd'", ImageView.class);
    target.rank_level_txt = Utils.findRequiredViewAsType(source, R.id.rank_level_txt, "field 'rank_level_txt'", TextView.class);
    target.rank_singer_avatar = Utils.findRequiredViewAsType(source, R.id.rank_singer_avatar, "field 'rank_singer_avatar'", BadgeAvatarView.class);
    // The message string is used only in the exception raised when this lookup fails.
    target.rank_singer_name = Utils.findRequiredViewAsType(source, R.id.rank_singer_name, "field 'rank_singer_name'", LinearGradientTextView.class);
    target.rank_singer_user_noble_icon = Utils.findRequiredViewAsType(source, R.id.rank_singer_user_noble_icon, "field 'rank_singer_user_noble_icon'", ImageView.class);
    target.rank_singer_user_level = Utils.findRequiredViewAsType(source, R.id.rank_singer_user_level, "field 'rank_singer_user_level'", UserLevelView.class);
    target.rank_singer_user_viplevel = Utils.findRequiredViewAsType(source, R.id.rank_singer_user_viplevel, "field 'rank_singer_user_viplevel'", VipLevelView.class);
    target.rank_singer_contribute_starlight = Utils.findRequiredViewAsType(source, R.id.rank_singer_contribute_starlight, "field 'rank_singer_contribute_starlight'", TextView.class);
    // Fetched as a plain View, so only the presence of the id is checked.
    target.rank_singer_in_party = Utils.findRequiredView(source, R.id.rank_singer_in_party, "field 'rank_singer_in_party'");
    target.rank_singer_in_party_svga = Utils.findRequiredViewAsType(source, R.id.rank_singer_in_party_svga, "field 'rank_singer_in_party_svga'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    PartyRankingTopSingersFirstBinder.TopSingersBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no references to the row's views.
    target.rank_level_backgournd = null;
    target.rank_level_txt = null;
    target.rank_singer_avatar = null;
    target.rank_singer_name = null;
    target.rank_singer_user_noble_icon = null;
    target.rank_singer_user_level = null;
    target.rank_singer_user_viplevel = null;
    target.rank_singer_contribute_starlight = null;
    target.rank_singer_in_party = null;
    target.rank_singer_in_party_svga = null;
  }
}
