/*
 * Binds the tab strip and pager of a SearchLiveSonglistFragment by id, and on unbind sets both
 * fields to null; a second unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.search.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.quasato.R;

public class SearchLiveSonglistFragment_ViewBinding implements Unbinder {
  private SearchLiveSonglistFragment target;

  public SearchLiveSonglistFragment_ViewBinding(SearchLiveSonglistFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view there has a different type.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sing_tabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sing_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchLiveSonglistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
