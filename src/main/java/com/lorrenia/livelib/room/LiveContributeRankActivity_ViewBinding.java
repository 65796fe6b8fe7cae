/*
 * Connects LiveContributeRankActivity's view fields and click handler to its layout and undoes
 * that on unbind, implementing ButterKnife's Unbinder. The constructor looks up each required view
 * under the given root and routes clicks on txt_jump and imb_backward to onViewClicked. unbind
 * clears the fields and those two listeners, and it may run only once.
 */
package com.lorrenia.livelib.room;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public class LiveContributeRankActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private LiveContributeRankActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View backwardView;

  private View jumpView;

  public LiveContributeRankActivity_ViewBinding(LiveContributeRankActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LiveContributeRankActivity_ViewBinding(final LiveContributeRankActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field in its
    // message, so a layout that drops a view fails here and not at first use.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    target.searchIv = Utils.findRequiredView(source, R.id.imb_rule, "field 'searchIv'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageWithCertified.class);
    view = Utils.findRequiredView(source, R.id.txt_jump, "field 'txtJump' and method 'onViewClicked'");
    target.txtJump = Utils.castView(view, R.id.txt_jump, "field 'txtJump'", TextView.class);
    jumpView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_lyt, "field 'bottomLayout'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.live_contribute_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.live_contribute_view_pager, "field 'viewPager'", ViewPager.class);
    target.labLayout = Utils.findRequiredView(source, R.id.layout_lab, "field 'labLayout'");
    view = Utils.findRequiredView(source, R.id.imb_backward, "method 'onViewClicked'");
    backwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveContributeRankActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.iconIv = null;
    target.txtJump = null;
    target.txtContent = null;
    target.bottomLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.labLayout = null;

    // Removing the listeners drops their references to the activity along with the fields above.
    jumpView.setOnClickListener(null);
    jumpView = null;
    backwardView.setOnClickListener(null);
    backwardView = null;
  }
}
