/*
 * Binds the search-people views of a SearchPeopleFragment by id and wires two click targets to its
 * reConnect and goFeedBack methods. The constructor fills each field and keeps the two clicked
 * views so that unbind can remove their listeners. unbind clears the fields, detaches those
 * listeners and may run only once.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SearchPeopleFragment_ViewBinding implements Unbinder {
  private SearchPeopleFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; viewGoFeedBack serves the same
   * purpose.
   */
  private View viewReConnect;

  private View viewGoFeedBack;

  public SearchPeopleFragment_ViewBinding(final SearchPeopleFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", XRecyclerView.class);
    // progressBar, resultEmptyView and layoutEmpty are bound as plain View, without a type check.
    target.progressBar = Utils.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
    target.resultEmptyView = Utils.findRequiredView(source, R.id.search_result_empty, "field 'resultEmptyView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.ly_no_network, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_message_1, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
    // The no-data refresh area calls reConnect, and ButterKnife's DebouncingOnClickListener drops
    // rapid repeat clicks.
    View view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'reConnect'");
    viewReConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reConnect();
      }
    });
    // The feedback text calls goFeedBack through the same debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_feedback_click, "method 'goFeedBack'");
    viewGoFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFeedBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressBar = null;
    target.resultEmptyView = null;
    target.tvName = null;
    target.tvMessage = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;

    // Removing the listeners drops the hold that the anonymous listeners have on the fragment.
    viewReConnect.setOnClickListener(null);
    viewReConnect = null;
    viewGoFeedBack.setOnClickListener(null);
    viewGoFeedBack = null;
  }
}
