package com.lorrenia.quasato.search.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.quasato.R;

/**
 * Binds the views of SearchResultFragment from an inflated layout; the empty result's suggestion
 * is both a field and the click target of reConnect. One instance serves one bind and one unbind.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View suggestView;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_result_empty_suggest, "field 'reconnect' and method 'reConnect'");
    target.reconnect = Utils.castView(view, R.id.tv_search_result_empty_suggest, "field 'reconnect'", TextView.class);
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sing_viewPager, "field 'viewPager'", ViewPager.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
    target.layoutSearchResult = Utils.findRequiredView(source, R.id.layout_search_result, "field 'layoutSearchResult'");
    target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reconnect = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.layoutEmpty = null;
    target.layoutSearchResult = null;
    target.progressBar = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;

    suggestView.setOnClickListener(null);
    suggestView = null;
  }
}
