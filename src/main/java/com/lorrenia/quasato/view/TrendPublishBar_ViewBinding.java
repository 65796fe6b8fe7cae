/*
 * Binds a publish bar's ten view fields by id, searching under a given source view or under the
 * bar itself. The typed lookups check each view's class, while the join layout is taken as a plain
 * View. unbind nulls every field and throws if it is called after the fields are already cleared.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrenia.quasato.R;

public class TrendPublishBar_ViewBinding implements Unbinder {
  private TrendPublishBar target;

  public TrendPublishBar_ViewBinding(TrendPublishBar target) {
    // The bar is its own search root, so its layout must already be inflated into it before this
    // runs.
    this(target, target);
  }

  public TrendPublishBar_ViewBinding(TrendPublishBar target, View source) {
    this.target = target;

    // Each call throws if the id is missing under source or the view is not the requested class.
    // The quoted string names the field in that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mPbUpload = Utils.findRequiredViewAsType(source, R.id.pb_upload, "field 'mPbUpload'", RingProgressBar.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mVgShareItems = Utils.findRequiredViewAsType(source, R.id.vg_share_items, "field 'mVgShareItems'", FlexboxLayout.class);
    target.mVgShare = Utils.findRequiredViewAsType(source, R.id.vg_share, "field 'mVgShare'", RelativeLayout.class);
    target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    // Stored as a plain View, so no class check is done here.
    target.mBtnJoin = Utils.findRequiredView(source, R.id.lyt_join_contest, "field 'mBtnJoin'");
    target.mTvContestDesc = Utils.findRequiredViewAsType(source, R.id.tv_contest_desc, "field 'mTvContestDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendPublishBar target = this.target;
    // target being null marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the bar's references to its child views.
    target.mIvAvatar = null;
    target.mPbUpload = null;
    target.mTvStatus = null;
    target.mIvClose = null;
    target.mVgShareItems = null;
    target.mVgShare = null;
    target.mTvPublish = null;
    target.mTvJoin = null;
    target.mBtnJoin = null;
    target.mTvContestDesc = null;
  }
}
