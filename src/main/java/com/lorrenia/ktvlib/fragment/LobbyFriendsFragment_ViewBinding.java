/*
 * Connects LobbyFriendsFragment's view fields to views found by id in the inflated layout, and
 * routes taps on the no-data refresh view to clickRefresh. The constructor does all lookups at
 * once. unbind reverses them by clearing every field and the click listener, and a second unbind
 * call throws.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyFriendsFragment_ViewBinding implements Unbinder {

    private LobbyFriendsFragment target;
    /**
     * Kept apart from the target's field so unbind can still remove the click listener after the
     * target's fields are nulled.
     */
    private View noContentRefreshView;

    public LobbyFriendsFragment_ViewBinding(final LobbyFriendsFragment target, View source) {
        this.target = target;

        View view;
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the field and the click handler. Required lookups fail if the
        // view is absent from the layout.
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        noContentRefreshView = view;
        // The debouncing listener suppresses repeated taps in quick succession before clickRefresh
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRefresh(p0);
            }
        });
        target.mNoContentTip = Utils.findRequiredViewAsType(source, R.id.tv_message_no_content, "field 'mNoContentTip'", TextView.class);
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
    }

    @Override
    public void unbind() {
        LobbyFriendsFragment target = this.target;
        // Nulling target first makes unbind one-shot, and this check turns a second call into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRccList = null;
        target.mNestedScrollView = null;
        target.lytLoading = null;
        target.mLytError = null;
        target.mRefreshLayout = null;
        target.mNoContentRefresh = null;
        target.mNoContentTip = null;
        target.mNetError = null;

        noContentRefreshView.setOnClickListener(null);
        noContentRefreshView = null;
    }
}
