/*
 * Binds PartyStarActivity's tab layout, pager and toolbar fields by id; each lookup throws if the
 * view is missing or of another type. unbind nulls the three fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.lorrenia.ktvlib;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import butterknife.internal.Utils;

public class PartyStarActivity_ViewBinding implements Unbinder {
  private PartyStarActivity target;

  public PartyStarActivity_ViewBinding(PartyStarActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PartyStarActivity_ViewBinding(PartyStarActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PartyStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
  }
}
