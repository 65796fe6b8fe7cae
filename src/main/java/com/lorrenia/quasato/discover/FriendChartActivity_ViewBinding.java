/*
 * Connects FriendChartActivity to its layout. It finds each required view by id and stores it in
 * the activity's fields, routes the four clickable views to onViewClicked through debouncing
 * listeners, and reads the title-scroll dimension in pixels. unbind reverses this by clearing the
 * activity's fields and the click listeners, and it may run only once.
 */
package com.lorrenia.quasato.discover;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class FriendChartActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private FriendChartActivity target;

    /**
     * Clickable views are kept here, including ones the activity has no field for, so that unbind
     * can remove their listeners.
     */
    private View viewInviteTv;
    private View viewNodataRefresh;
    private View viewBackIv;
    private View viewChartReasonIv;

    public FriendChartActivity_ViewBinding(FriendChartActivity target) {
        // Uses the window's decor view as the root from which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public FriendChartActivity_ViewBinding(final FriendChartActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, so a layout without one of these views fails at bind time rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.periodTv = Utils.findRequiredViewAsType(source, R.id.period_tv, "field 'periodTv'", TextView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'onViewClicked'");
        target.inviteTv = view;
        viewInviteTv = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
        target.lytTitle = Utils.findRequiredView(source, R.id.lyt_title, "field 'lytTitle'");
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onViewClicked'");
        viewNodataRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chart_reason_iv, "method 'onViewClicked'");
        viewChartReasonIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClicked(arg0);
            }
        });

        Context context = source.getContext();
        // Same value as the activity's @BindDimen field, converted to whole pixels.
        target.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_100);
    }

    @Override
    public void unbind() {
        FriendChartActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.inviteTv = null;
        target.lytTitle = null;

        // Removing the listeners drops their references to the activity.
        viewInviteTv.setOnClickListener(null);
        viewInviteTv = null;
        viewNodataRefresh.setOnClickListener(null);
        viewNodataRefresh = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewChartReasonIv.setOnClickListener(null);
        viewChartReasonIv = null;
    }
}
