/*
 * Connects each view field of LobbyUserListFragment to its view in the inflated layout and wires
 * the no-content row to clickRefresh. unbind clears these references and the click listener, and
 * it may run only once.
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

public class LobbyUserListFragment_ViewBinding implements Unbinder {
    private LobbyUserListFragment target;

    private View noContentRefreshView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws an error that
     * names the field.
     */
    public LobbyUserListFragment_ViewBinding(final LobbyUserListFragment target, View source) {
        this.target = target;


        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view =
                Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        noContentRefreshView = view;
        // Clicks are debounced and forwarded to clickRefresh. The view is also kept here so unbind
        // can remove the listener.
        noContentRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickRefresh(clickedView);
            }
        });
        target.mNoContentTip = Utils.findRequiredViewAsType(source, R.id.tv_message_no_content, "field 'mNoContentTip'", TextView.class);
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mServerError = Utils.findRequiredView(source, R.id.tv_message_server_error, "field 'mServerError'");
    }

    @Override
    public void unbind() {
        LobbyUserListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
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
        target.mServerError = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        noContentRefreshView.setOnClickListener(null);
        noContentRefreshView = null;
    }
}
