/*
 * Looks up each view the fragment needs in the inflated layout, assigns it to the matching
 * protected field, and clears those fields again on unbind. Every lookup uses ButterKnife's
 * required variants, so a missing id or a wrong view type throws at bind time with the field name
 * in the message.
 */
package com.lorrenia.quasato.profile;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

public class OverviewFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the bindings as cleared.
   */
  private OverviewFragment target;

  public OverviewFragment_ViewBinding(OverviewFragment target, View source) {
    this.target = target;

    target.mLytOverview = Utils.findRequiredView(source, R.id.lyt_overview, "field 'mLytOverview'");
    target.mAbmAlbum = Utils.findRequiredViewAsType(source, R.id.abm_album, "field 'mAbmAlbum'", AlbumView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", BadgeAvatarView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.txt_stagename, "field 'mTvUserName'", ProfileUserNameView.class);
    target.mTxtSignature = Utils.findRequiredViewAsType(source, R.id.txt_signature, "field 'mTxtSignature'", TextView.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
    target.mGuardianAngelLayout = Utils.findRequiredViewAsType(source, R.id.fl_profile_guardian_angel, "field 'mGuardianAngelLayout'", FrameLayout.class);
    target.mGuardianAngelImageView = Utils.findRequiredViewAsType(source, R.id.iv_profile_guardian_angel, "field 'mGuardianAngelImageView'", CircleImageView.class);
    target.mMedalRecyclerView = Utils.findRequiredViewAsType(source, R.id.medal_list_show, "field 'mMedalRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old views while the fragment object itself lives on.
    target.mLytOverview = null;
    target.mAbmAlbum = null;
    target.mImgAvatar = null;
    target.mTvUserName = null;
    target.mTxtSignature = null;
    target.mIvBackground = null;
    target.mGuardianAngelLayout = null;
    target.mGuardianAngelImageView = null;
    target.mMedalRecyclerView = null;
  }
}
