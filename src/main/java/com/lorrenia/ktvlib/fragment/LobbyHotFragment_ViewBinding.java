/*
 * Connects LobbyHotFragment's view fields to views found by id in the inflated layout, wires the
 * retry view's clicks to clickRefresh, and undoes all of it in unbind. Each lookup is required, so
 * a layout lacking one of these ids fails at bind time with the field name in the message.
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

public class LobbyHotFragment_ViewBinding implements Unbinder {
    private LobbyHotFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View refreshView;

    public LobbyHotFragment_ViewBinding(final LobbyHotFragment target, View source) {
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
        // The debouncing listener drops clicks that follow too quickly, so a rapid double tap
        // triggers one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.clickRefresh(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LobbyHotFragment target = this.target;
        // A second unbind call throws, since target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's view fields are null, so the fragment must not touch them once
        // unbound.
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
