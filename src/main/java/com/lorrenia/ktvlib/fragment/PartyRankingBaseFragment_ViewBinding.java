/*
 * Binds PartyRankingBaseFragment's list, loading, swipe-refresh and error-panel views to their
 * layout ids, and sends clicks on the no-data refresh area to onRefreshClick(). unbind() clears
 * all eight fields and the one listener, and throws if called a second time.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartyRankingBaseFragment_ViewBinding implements Unbinder {
  private PartyRankingBaseFragment target;

  /**
   * Held so that unbind() can remove the click listener after the fragment's field has been
   * nulled.
   */
  private View refreshView;

  public PartyRankingBaseFragment_ViewBinding(final PartyRankingBaseFragment target, View source) {
    this.target = target;

    // Only the list and the swipe layout need a type check; the other views are kept as plain
    // View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ranking_list, "field 'mRecyclerView'", TypeRecyclerView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.lyt_loading, "field 'mLoading'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
    target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
    target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
    target.mServerError = Utils.findRequiredView(source, R.id.tv_message_server_error, "field 'mServerError'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'onRefreshClick'");
    target.mNoContentRefresh = view;
    refreshView = view;
    // Debouncing drops repeat taps that arrive before the main thread re-enables clicks, so a
    // quick double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartyRankingBaseFragment target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoading = null;
    target.mRefreshLayout = null;
    target.mLytError = null;
    target.mNetError = null;
    target.mEmptyContent = null;
    target.mServerError = null;
    target.mNoContentRefresh = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
