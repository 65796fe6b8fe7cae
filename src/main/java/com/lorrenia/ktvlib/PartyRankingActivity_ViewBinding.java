/*
 * Binds PartyRankingActivity's ButterKnife fields and click handlers. The constructor looks up the
 * tab layout and pager and attaches debouncing listeners that call onAboutClick and finisClick,
 * keeping those two views so unbind can detach them. unbind clears every field and listener and
 * may be called only once; a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PartyRankingActivity_ViewBinding implements Unbinder {
  private PartyRankingActivity target;

  private View aboutView;

  private View backwardView;

  public PartyRankingActivity_ViewBinding(PartyRankingActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PartyRankingActivity_ViewBinding(final PartyRankingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view id is missing or has the wrong type, so a layout change
    // fails at bind time rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.party_ranking_about, "method 'onAboutClick'");
    aboutView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not open the about dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_backward, "method 'finisClick'");
    backwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finisClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartyRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    aboutView.setOnClickListener(null);
    aboutView = null;
    backwardView.setOnClickListener(null);
    backwardView = null;
  }
}
