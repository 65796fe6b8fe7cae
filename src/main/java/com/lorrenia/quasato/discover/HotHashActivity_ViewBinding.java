/*
 * Connects HotHashActivity to its layout. It looks up each required view by id, assigns the
 * activity's fields, wires the reason icon, the retry entry and the back button to onViewClick
 * with debouncing listeners, and reads the title-scroll dimension in pixels. unbind clears all of
 * this and may be called only once.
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

public class HotHashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already released.
     */
    private HotHashActivity target;

    /**
     * Held so that unbind can detach the click listeners, including from views the activity keeps
     * no field for.
     */
    private View viewChartReasonIv;
    private View viewNodataRefresh;
    private View viewBackIv;

    public HotHashActivity_ViewBinding(HotHashActivity target) {
        // Looks up ids from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HotHashActivity_ViewBinding(final HotHashActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.periodTv = Utils.findRequiredViewAsType(source, R.id.period_tv, "field 'periodTv'", TextView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.lytTitle = Utils.findRequiredView(source, R.id.lyt_title, "field 'lytTitle'");
        // chart_reason_iv is both stored in reasonIv and wired to onViewClick.
        view = Utils.findRequiredView(source, R.id.chart_reason_iv, "field 'reasonIv' and method 'onViewClick'");
        target.reasonIv = view;
        viewChartReasonIv = view;
        // Debouncing suppresses rapid repeat clicks before onViewClick branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClick(arg0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onViewClick'");
        viewNodataRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClick(arg0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onViewClick(arg0);
            }
        });

        Context context = source.getContext();
        // Same value as the @BindDimen field, in whole pixels.
        target.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_100);
    }

    @Override
    public void unbind() {
        HotHashActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.lytTitle = null;
        target.reasonIv = null;

        // Detaching the listeners removes their references to the activity.
        viewChartReasonIv.setOnClickListener(null);
        viewChartReasonIv = null;
        viewNodataRefresh.setOnClickListener(null);
        viewNodataRefresh = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}
