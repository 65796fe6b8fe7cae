/*
 * Binds the views of TaskProgressDialogFragment with ButterKnife. The constructor finds each
 * required view by id in the inflated source, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners that call clickImgClose and clickTvEventInfo.
 * unbind must be called once, when the views go away: it nulls every field the constructor set,
 * detaches both listeners, and throws if it is called again. A missing id or a wrong view type
 * makes the constructor throw, and the message names the field.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.live.widget.view.LoadingImageView;

public class TaskProgressDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value here marks the binding as already released.
     */
    private TaskProgressDialogFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View imgCloseView;
    private View tvEventInfoView;

    public TaskProgressDialogFragment_ViewBinding(final TaskProgressDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error raised when the id is not found in
        // source.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'clickImgClose'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // The debounced listener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener holds the final target, which is why unbind detaches it.
                target.clickImgClose(p0);
            }
        });
        // Looks up and casts in one call, for views that are bound without a click handler.
        target.tvCurrentTaskHead = Utils.findRequiredViewAsType(source, R.id.tv_current_task_head, "field 'tvCurrentTaskHead'", TextView.class);
        target.tvCurrentTaskTail = Utils.findRequiredViewAsType(source, R.id.tv_current_task_tail, "field 'tvCurrentTaskTail'", TextView.class);
        target.headBarTaskProgress = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_task_progress, "field 'headBarTaskProgress'", ProgressBar.class);
        target.tvTitleEnergyPool = Utils.findRequiredViewAsType(source, R.id.tv_title_energy_pool, "field 'tvTitleEnergyPool'", TextView.class);
        target.ivUltimatePrize = Utils.findRequiredViewAsType(source, R.id.iv_ultimate_prize, "field 'ivUltimatePrize'", ImageView.class);
        target.tvUltimatePrize = Utils.findRequiredViewAsType(source, R.id.tv_ultimate_prize, "field 'tvUltimatePrize'", TextView.class);
        target.headBarEnergyPool = Utils.findRequiredViewAsType(source, R.id.head_bar_pb_energy_pool, "field 'headBarEnergyPool'", ProgressBar.class);
        // view is reused for the second clickable view, after the first one was saved in
        // imgCloseView.
        view = Utils.findRequiredView(source, R.id.tv_event_info, "field 'tvEventInfo' and method 'clickTvEventInfo'");
        target.tvEventInfo = Utils.castView(view, R.id.tv_event_info, "field 'tvEventInfo'", TextView.class);
        tvEventInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTvEventInfo(p0);
            }
        });
        target.tvHeadBarTaskProgressFraction = Utils.findRequiredViewAsType(source, R.id.tv_head_bar_pb_task_progress_fraction, "field 'tvHeadBarTaskProgressFraction'", TextView.class);
        target.tvHeadBarEnergyFraction = Utils.findRequiredViewAsType(source, R.id.tv_head_bar_pb_energy_fraction, "field 'tvHeadBarEnergyFraction'", TextView.class);
        target.rlUltimatePrizeBg = Utils.findRequiredViewAsType(source, R.id.rl_ultimate_prize_bg, "field 'rlUltimatePrizeBg'", RelativeLayout.class);
        target.tvUltimatePrizeTips = Utils.findRequiredViewAsType(source, R.id.tv_ultimate_prize_tips, "field 'tvUltimatePrizeTips'", TextView.class);
        target.llTitleEnergyPool = Utils.findRequiredViewAsType(source, R.id.ll_title_energy_pool, "field 'llTitleEnergyPool'", LinearLayout.class);
        target.llEnergyPool = Utils.findRequiredViewAsType(source, R.id.ll_energy_pool, "field 'llEnergyPool'", LinearLayout.class);
        target.giftPickLoading = Utils.findRequiredViewAsType(source, R.id.gift_pick_loading, "field 'giftPickLoading'", LoadingImageView.class);
        target.llTaskRoot = Utils.findRequiredViewAsType(source, R.id.ll_task_root, "field 'llTaskRoot'", LinearLayout.class);
        target.tvCurrentTaskCompleteCondition = Utils.findRequiredViewAsType(source, R.id.tv_current_task_complete_condition, "field 'tvCurrentTaskCompleteCondition'", TextView.class);
        target.tvEnergyPoolGift = Utils.findRequiredViewAsType(source, R.id.tv_energy_pool_gift, "field 'tvEnergyPoolGift'", TextView.class);
        target.tvCurrentEnergyPoolCondition = Utils.findRequiredViewAsType(source, R.id.tv_current_energy_pool_condition, "field 'tvCurrentEnergyPoolCondition'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the field can be cleared before the target's fields are.
        TaskProgressDialogFragment target = this.target;
        // A second unbind fails here, before it touches views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.tvCurrentTaskHead = null;
        target.tvCurrentTaskTail = null;
        target.headBarTaskProgress = null;
        target.tvTitleEnergyPool = null;
        target.ivUltimatePrize = null;
        target.tvUltimatePrize = null;
        target.headBarEnergyPool = null;
        target.tvEventInfo = null;
        target.tvHeadBarTaskProgressFraction = null;
        target.tvHeadBarEnergyFraction = null;
        target.rlUltimatePrizeBg = null;
        target.tvUltimatePrizeTips = null;
        target.llTitleEnergyPool = null;
        target.llEnergyPool = null;
        target.giftPickLoading = null;
        target.llTaskRoot = null;
        target.tvCurrentTaskCompleteCondition = null;
        target.tvEnergyPoolGift = null;
        target.tvCurrentEnergyPoolCondition = null;

        // Removing the listeners drops each view's reference to the fragment, which it held
        // through the anonymous listener classes.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvEventInfoView.setOnClickListener(null);
        tvEventInfoView = null;
    }
}
