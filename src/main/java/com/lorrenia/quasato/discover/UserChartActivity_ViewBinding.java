/*
 * ButterKnife binder that finds UserChartActivity's views inside a root view and stores them on
 * the activity. It wires four clickable views to the activity's onViewClicked through debouncing
 * listeners and reads one dimension into mTitleScrollMax. unbind undoes this: it clears the
 * activity's view fields, removes the four listeners and drops its own references. A second unbind
 * call throws.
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

public class UserChartActivity_ViewBinding implements Unbinder {
    private UserChartActivity target;

    /**
     * These four View fields exist only so unbind can remove the click listeners; the views that
     * are only fields (recyclerView, titleTv, lytError, lytTitle) need no such handle.
     */
    private View viewChartReason;

    private View viewNodataRefresh;

    private View viewPeriod;

    private View viewBack;

    public UserChartActivity_ViewBinding(UserChartActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserChartActivity_ViewBinding(final UserChartActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is missing from source; the quoted string
        // names the field or method in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // period_tv is both a field and a click target, so it is found once as a plain View, cast
        // to TextView for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.period_tv, "field 'periodTv' and method 'onViewClicked'");
        target.periodTv = Utils.castView(view, R.id.period_tv, "field 'periodTv'", TextView.class);
        viewPeriod = view;
        // Each debouncing listener ignores a click that follows another too closely; all four pass
        // the clicked view to the same onViewClicked, so the handler can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.lytTitle = Utils.findRequiredView(source, R.id.lyt_title, "field 'lytTitle'");
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onViewClicked'");
        viewNodataRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chart_reason_iv, "method 'onViewClicked'");
        viewChartReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        Context context = source.getContext();
        // Pixel size of margin_normal_100 for the current screen density, read through source's
        // context.
        target.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_100);
    }

    @Override
    public void unbind() {
        UserChartActivity target = this.target;
        // target is set to null just below, so a second unbind finds null here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.lytTitle = null;

        // Removing the listeners releases the anonymous classes, which each hold a reference to
        // target.
        viewPeriod.setOnClickListener(null);
        viewPeriod = null;
        viewNodataRefresh.setOnClickListener(null);
        viewNodataRefresh = null;
        viewChartReason.setOnClickListener(null);
        viewChartReason = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
