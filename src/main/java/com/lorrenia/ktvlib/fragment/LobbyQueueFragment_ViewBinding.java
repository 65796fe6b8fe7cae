/*
 * Connects LobbyQueueFragment's view fields and its refresh-button click to the inflated layout,
 * and removes those connections on unbind. The constructor looks up each view by id and throws if
 * one is missing or has the wrong type. unbind nulls every field and the click listener, and may
 * run only once.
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

public class LobbyQueueFragment_ViewBinding implements Unbinder {
    private LobbyQueueFragment target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View refreshView;

    public LobbyQueueFragment_ViewBinding(final LobbyQueueFragment target, View source) {
        this.target = target;
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'clickRefresh'");
        refreshView = view;
        // The debouncing listener ignores clicks that arrive while a previous one is still being
        // debounced, so a rapid double tap calls clickRefresh once.
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRefresh(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LobbyQueueFragment target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRccList = null;
        target.lytLoading = null;
        target.mLytError = null;
        target.mNetError = null;
        target.mEmptyContent = null;
        target.mNestedScrollView = null;
        target.mRefreshLayout = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
