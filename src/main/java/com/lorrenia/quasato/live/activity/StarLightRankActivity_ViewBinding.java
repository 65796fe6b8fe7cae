/*
 * Connects StarLightRankActivity to its layout. The constructor finds each view in the source view
 * and stores it on the activity. It gives the jump, back, chart reason and no-data refresh views
 * debounced click listeners that all forward to onViewClicked, and reads one dimension into the
 * activity's mTitleScrollMax. unbind nulls the view fields and removes all four listeners.
 */
package com.lorrenia.quasato.live.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class StarLightRankActivity_ViewBinding implements Unbinder {
    private StarLightRankActivity target;

    private View txtJumpView;

    private View backView;
    private View chartReasonView;
    private View refreshView;

    public StarLightRankActivity_ViewBinding(StarLightRankActivity target) {
        // Takes its views from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public StarLightRankActivity_ViewBinding(final StarLightRankActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is not in the layout, using the quoted text to
        // name the field or method in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.periodTv = Utils.findRequiredViewAsType(source, R.id.period_tv, "field 'periodTv'", TextView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.lytTitle = Utils.findRequiredView(source, R.id.lyt_title, "field 'lytTitle'");
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
        View view = Utils.findRequiredView(source, R.id.txt_jump, "field 'txtJump' and method 'onViewClicked'");
        // txt_jump is both a field and a click target, so the same view is cast for the field and
        // also kept here for its listener.
        target.txtJump = Utils.castView(view, R.id.txt_jump, "field 'txtJump'", TextView.class);
        txtJumpView = view;
        // Debounced so that a quick double tap reaches onViewClicked only once. The back, chart
        // reason and refresh listeners below forward to that same method.
        txtJumpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_lyt, "field 'bottomLayout'");
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The chart reason view is only a click target. It is held here so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.chart_reason_iv, "method 'onViewClicked'");
        chartReasonView = view;
        chartReasonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'onViewClicked'");
        refreshView = view;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        Context context = source.getContext();
        // A dimension resource read once, in pixels, through the source view's context. Unlike the
        // view fields, unbind does not reset it.
        target.mTitleScrollMax = context.getResources().getDimensionPixelSize(R.dimen.margin_normal_100);
    }

    @Override
    public void unbind() {
        StarLightRankActivity target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.periodTv = null;
        target.lytError = null;
        target.lytTitle = null;
        target.iconIv = null;
        target.txtJump = null;
        target.txtContent = null;
        target.lytLoading = null;
        target.bottomLayout = null;

        txtJumpView.setOnClickListener(null);
        txtJumpView = null;

        backView.setOnClickListener(null);
        backView = null;
        chartReasonView.setOnClickListener(null);
        chartReasonView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
