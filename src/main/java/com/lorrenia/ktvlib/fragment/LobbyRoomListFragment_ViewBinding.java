/*
 * Binds LobbyRoomListFragment's views with Butter Knife. The constructor looks up each view in the
 * inflated layout, assigns it to the matching field and wires the no-data refresh view's click to
 * clickRefresh. unbind clears those fields and the listener. A lookup fails with the quoted field
 * name when a view is missing or of the wrong type, and unbind may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyRoomListFragment_ViewBinding implements Unbinder {
    private LobbyRoomListFragment target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View refreshClickView;

    public LobbyRoomListFragment_ViewBinding(final LobbyRoomListFragment target, View source) {
        this.target = target;

        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
        target.mServerError = Utils.findRequiredView(source, R.id.tv_message_server_error, "field 'mServerError'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        refreshClickView = view;
        // The debouncing listener ignores taps that arrive while an earlier one is still being
        // handled, so a quick burst of taps starts a single reload.
        refreshClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRefresh(clickedView);
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LobbyRoomListFragment target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRccList = null;
        target.lytLoading = null;
        target.mLytError = null;
        target.mNetError = null;
        target.mEmptyContent = null;
        target.mServerError = null;
        target.mNoContentRefresh = null;
        target.mNestedScrollView = null;
        target.mRefreshLayout = null;

        // Removing the listener stops the view from calling back into the fragment after
        // unbinding.
        refreshClickView.setOnClickListener(null);
        refreshClickView = null;

    }
}
