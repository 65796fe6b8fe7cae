/*
 * ButterKnife binder that finds seven views inside a root view and stores them in
 * WorkChartActivity's @BindView fields. unbind sets those fields back to null and, because it
 * clears its own target first, throws if called a second time. It sets no listeners;
 * WorkChartActivity wires its own in onContentChanged.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class WorkChartActivity_ViewBinding implements Unbinder {
    private WorkChartActivity target;

    public WorkChartActivity_ViewBinding(WorkChartActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated, as it
        // is when WorkChartActivity binds from onContentChanged.
        this(target, target.getWindow().getDecorView());
    }

    public WorkChartActivity_ViewBinding(WorkChartActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source; the typed lookups also throw if the
        // view has another class, so txt_switch_province must be an ImageView in the layout.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.imb_backward, "field 'mImbBackward'", ImageButton.class);
        target.txtSwitchProvince = Utils.findRequiredViewAsType(source, R.id.txt_switch_province, "field 'txtSwitchProvince'", ImageView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mLytLoading = Utils.findRequiredView(source, R.id.lyt_loading, "field 'mLytLoading'");
        target.mLytRefresh = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mLytRefresh'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkChartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call throw.
        this.target = null;

        target.mTxtTitle = null;
        target.mImbBackward = null;
        target.txtSwitchProvince = null;
        target.mLytError = null;
        target.mLytLoading = null;
        target.mLytRefresh = null;
        target.mRccList = null;
    }
}
