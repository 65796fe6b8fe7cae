/*
 * Wires the fragment's view fields and the refresh button's click to clickRefresh by looking up
 * each id in the inflated root, and undoes all of it in unbind. ButterKnife.bind in onViewCreated
 * creates it, and the refresh view is kept so its listener can be removed later.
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

public class MultiGuestFragment_ViewBinding implements Unbinder {
    private MultiGuestFragment target;
    private View refreshView;

    public MultiGuestFragment_ViewBinding(final MultiGuestFragment target, View source) {
        this.target = target;


        // The findRequired lookups throw if an id is missing or has the wrong view type, and the
        // description string names the field in the message.
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");

        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'clickRefresh'");
        this.refreshView = view;
        // The debouncing listener drops repeated taps that arrive close together, so clickRefresh
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefresh(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MultiGuestFragment target = this.target;
        // A second unbind call fails here instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mRccList = null;
        target.lytLoading = null;
        target.mLytError = null;
        target.mNetError = null;
        target.mEmptyContent = null;

        target.mNestedScrollView = null;
        target.mRefreshLayout = null;
        // Removing the listener stops the button from holding on to the fragment through the click
        // callback.
        this.refreshView.setOnClickListener(null);
        this.refreshView = null;
    }
}
