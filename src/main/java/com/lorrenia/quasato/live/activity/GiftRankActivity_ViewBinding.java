/*
 * Connects GiftRankActivity to its layout. The constructor finds each view in the source view,
 * stores it in the activity's fields, and gives the jump, back and no-data refresh views debounced
 * click listeners that all forward to onViewClicked, which switches on the view id. unbind undoes
 * this by nulling the fields and removing the listeners.
 */
package com.lorrenia.quasato.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class GiftRankActivity_ViewBinding implements Unbinder {
    private GiftRankActivity target;

    private View txtJumpView;

    private View backView;
    private View refreshView;

    public GiftRankActivity_ViewBinding(GiftRankActivity target) {
        // Takes its views from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public GiftRankActivity_ViewBinding(final GiftRankActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from the layout; the quoted text
        // names the field or method in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
        target.searchIv = Utils.findRequiredView(source, R.id.imb_rule, "field 'searchIv'");
        target.lytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'lytError'");
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
        // txt_jump is both a field and a click target, so one lookup serves both the cast field
        // and the listener that is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.txt_jump, "field 'txtJump' and method 'onViewClicked'");
        target.txtJump = Utils.castView(view, R.id.txt_jump, "field 'txtJump'", TextView.class);
        txtJumpView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap reaches
        // onViewClicked once.
        txtJumpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_lyt, "field 'bottomLayout'");
        // The back and refresh views are only click targets. They are kept here rather than on the
        // activity so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.imb_backward, "method 'onViewClicked'");
        backView = view;
        backView.setOnClickListener(new DebouncingOnClickListener() {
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
    }

    @Override
    public void unbind() {
        GiftRankActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleTv = null;
        target.searchIv = null;
        target.lytError = null;
        target.iconIv = null;
        target.txtJump = null;
        target.txtContent = null;
        target.lytLoading = null;
        target.bottomLayout = null;

        txtJumpView.setOnClickListener(null);
        txtJumpView = null;

        backView.setOnClickListener(null);
        backView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
