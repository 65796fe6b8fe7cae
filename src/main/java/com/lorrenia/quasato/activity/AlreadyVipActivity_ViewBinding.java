/*
 * Wires AlreadyVipActivity's views: the constructor looks up nine required views by id, stores
 * each in the activity's fields, and attaches a click handler to the back button that calls
 * clickBack. unbind nulls those fields and detaches the handler through backView, which this
 * object keeps because the activity has no field for it. Create on the UI thread once the content
 * view is set, and call unbind once.
 */
package com.lorrenia.quasato.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.R;

public class AlreadyVipActivity_ViewBinding implements Unbinder {
  private AlreadyVipActivity target;

  private View backView;

  @UiThread
  public AlreadyVipActivity_ViewBinding(AlreadyVipActivity target) {
    // Without an explicit root, lookups run from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyVipActivity_ViewBinding(final AlreadyVipActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type, so the layout must contain all of these ids.
    target.mStageName = Utils.findRequiredViewAsType(source, R.id.activity_recharge_stage_name, "field 'mStageName'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mSearchIv'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_head, "field 'avatarView'", AvatarView.class);
    target.mVipBg = Utils.findRequiredViewAsType(source, R.id.already_vip_bg, "field 'mVipBg'", ImageView.class);
    target.mVipInfoTitle = Utils.findRequiredViewAsType(source, R.id.already_vip_act_info_title, "field 'mVipInfoTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.already_vip_act_info_item, "field 'mLinearLayout'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.already_vip_act_cv, "field 'mCardView'", CardView.class);
    target.mVipImg = Utils.findRequiredViewAsType(source, R.id.vip_activity, "field 'mVipImg'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.back_iv, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @CallSuper
  public void unbind() {
    AlreadyVipActivity target = this.target;;
    // Target is cleared before its fields, which are then reached through the local copy.
    this.target = null;

    target.mStageName = null;
    target.mTitleTv = null;
    target.mSearchIv = null;
    target.avatarView = null;
    target.mVipBg = null;
    target.mVipInfoTitle = null;
    target.mLinearLayout = null;
    target.mCardView = null;
    target.mVipImg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
