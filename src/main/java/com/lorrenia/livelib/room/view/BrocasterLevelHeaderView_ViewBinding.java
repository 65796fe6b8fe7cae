/*
 * Connects the header view's fields to the children of its inflated layout and clears them again
 * later. Each lookup by id fails with an error naming the field when the view is missing or has
 * the wrong type, so the layout must hold all seven ids. unbind drops the target, nulls every
 * field and may run only once.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.level.UserExperienceBar;

public class BrocasterLevelHeaderView_ViewBinding implements Unbinder {
  private BrocasterLevelHeaderView target;

  /**
   * Uses the view itself as the place to look up its children, matching the call
   * ButterKnife.bind(this, this).
   */
  public BrocasterLevelHeaderView_ViewBinding(BrocasterLevelHeaderView target) {
    this(target, target);
  }

  public BrocasterLevelHeaderView_ViewBinding(BrocasterLevelHeaderView target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.container, "field 'mView'");
    target.mImgSunShine = Utils.findRequiredViewAsType(source, R.id.img_sunshine, "field 'mImgSunShine'", ImageView.class);
    target.mUserLevelAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserLevelAvatar'", BadgeAvatarView.class);
    target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTxtLevel'", TextView.class);
    target.mTxtExp = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTxtExp'", TextView.class);
    target.mUserExperienceBar = Utils.findRequiredViewAsType(source, R.id.view_experience, "field 'mUserExperienceBar'", UserExperienceBar.class);
    target.mIconNextLevel = Utils.findRequiredViewAsType(source, R.id.img_next_level, "field 'mIconNextLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrocasterLevelHeaderView target = this.target;
    // A second unbind throws here, since the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mImgSunShine = null;
    target.mUserLevelAvatar = null;
    target.mTxtLevel = null;
    target.mTxtExp = null;
    target.mUserExperienceBar = null;
    target.mIconNextLevel = null;
  }
}
