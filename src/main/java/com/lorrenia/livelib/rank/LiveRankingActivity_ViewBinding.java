/*
 * Binds LiveRankingActivity's tab layout and pager fields to views found under a source view, and
 * sends clicks on the back and rule buttons to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the activity's window decor view as the source. unbind clears the
 * fields and listeners; a second call throws IllegalStateException.
 */
package com.lorrenia.livelib.rank;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.livelib.R;

public class LiveRankingActivity_ViewBinding implements Unbinder {
  private LiveRankingActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own fields are cleared.
   */
  private View viewBackward;

  private View viewRule;

  public LiveRankingActivity_ViewBinding(LiveRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRankingActivity_ViewBinding(final LiveRankingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is absent or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.live_contribute_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_contribute_view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imb_backward, "method 'onViewClicked'");
    viewBackward = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so one tap cannot
    // finish the activity or open the rule dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_rule, "method 'onViewClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRankingActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    viewBackward.setOnClickListener(null);
    viewBackward = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
