/*
 * Binds tabLayout and mViewPager of a BroadcasterLevelUpgradeView to R.id.live_level_tab_layout
 * and R.id.live_level_viewpager. It throws if either view is missing or of the wrong type, and
 * sets both fields to null on unbind.
 */
package com.lorrenia.livelib.room.view;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.widget.SlidingTabImageLayout;

public class BroadcasterLevelUpgradeView_ViewBinding implements Unbinder {
  private BroadcasterLevelUpgradeView target;

  public BroadcasterLevelUpgradeView_ViewBinding(BroadcasterLevelUpgradeView target) {
    // The target serves as its own source view.
    this(target, target);
  }

  public BroadcasterLevelUpgradeView_ViewBinding(BroadcasterLevelUpgradeView target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.live_level_tab_layout, "field 'tabLayout'", SlidingTabImageLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.live_level_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  public void unbind() {
    BroadcasterLevelUpgradeView target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
