/*
 * Connects LobbyCollabFragment's seven annotated view fields to views found in its layout, and
 * sends clicks on the retry view, along with the clicked view, to clickRefresh; unbind clears all
 * of these again.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyCollabFragment_ViewBinding implements Unbinder {
  private LobbyCollabFragment target;

  private View noDataRefreshView;

  /**
   * Each lookup throws when its id is missing from source, so the layout must provide all eight
   * ids, the retry view among them.
   */
  public LobbyCollabFragment_ViewBinding(final LobbyCollabFragment target, View source) {
    this.target = target;

    View view;
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
    target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
    // mNetError and mEmptyContent are found as plain View, so any kind of view with these ids
    // fits.
    target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
    target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'clickRefresh'");
    // Kept only so that unbind can detach the click listener.
    noDataRefreshView = view;
    // Debounced, so a click that follows another too closely is dropped and a burst of taps
    // reaches clickRefresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LobbyCollabFragment target = this.target;
    // Unbinding a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the fragment's items, adapter and presenter are left as
    // they are.
    target.mRccList = null;
    target.lytLoading = null;
    target.mLytError = null;
    target.mNetError = null;
    target.mEmptyContent = null;
    target.mNestedScrollView = null;
    target.mRefreshLayout = null;

    noDataRefreshView.setOnClickListener(null);
    noDataRefreshView = null;
  }
}
