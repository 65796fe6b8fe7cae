/*
 * Connects LiveVideoCallWaitFragment's ten view fields to the views found by ID under the given
 * root. It also sends taps on the close and delete icons to onCloseDeleteClick and
 * onConfirmDeleteClick. A missing ID or a view of the wrong type throws an exception that names
 * the field. unbind reverses all of this and fails if called a second time.
 */
package com.lorrenia.livelib.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveVideoCallWaitFragment_ViewBinding implements Unbinder {
    private LiveVideoCallWaitFragment target;

    /**
     * These are kept so unbind can detach the two click listeners.
     */
    private View closeView;
    private View deleteView;

    public LiveVideoCallWaitFragment_ViewBinding(final LiveVideoCallWaitFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
        target.mRefreshView = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRefreshView'");
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'mLoadingView'", STLoadingView.class);
        target.tvWaitingListHint = Utils.findRequiredViewAsType(source, R.id.tv_waitinglist_hint, "field 'tvWaitingListHint'", TextView.class);
        // One lookup serves both the field and the click listener; castView checks that the view
        // is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseDeleteClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseDeleteClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onConfirmDeleteClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmDeleteClick(v);
            }
        });
        target.waitinglistRl = Utils.findRequiredViewAsType(source, R.id.lyt_waitinglist_action, "field 'waitinglistRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LiveVideoCallWaitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.lytError = null;
        target.tvMessage2 = null;
        target.mRefreshView = null;
        target.ivStar = null;
        target.mLoadingView = null;
        target.tvWaitingListHint = null;
        target.ivClose = null;
        target.ivDelete = null;
        target.waitinglistRl = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous listener classes.
        closeView.setOnClickListener(null);
        closeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
