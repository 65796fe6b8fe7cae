/*
 * Connects each bound field of BroadcasterLevelActivity to its view in the layout, and clears
 * those fields again on unbind. A binding holds its target until unbind, which may run only once.
 */
package com.lorrenia.livelib.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.view.BrocasterLevelHeaderView;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelActivity_ViewBinding implements Unbinder {
  private BroadcasterLevelActivity target;

  /**
   * Looks the views up in the activity window's decor view, so it must run after setContentView.
   */
  @UiThread
  public BroadcasterLevelActivity_ViewBinding(BroadcasterLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcasterLevelActivity_ViewBinding(BroadcasterLevelActivity target, View source) {
    this.target = target;

    target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.view_user_level_info, "field 'mLevelView'", BrocasterLevelHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.live_level_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_level_viewpager, "field 'viewPager'", ViewPager.class);
    target.lytError = Utils.findRequiredViewAsType(source, R.id.view_no_content, "field 'lytError'", NoContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcasterLevelActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbind.
    target.mImgBackward = null;
    target.mImgSearch = null;
    target.mTxtTitle = null;
    target.mLevelView = null;
    target.mRecyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.lytError = null;
  }
}
