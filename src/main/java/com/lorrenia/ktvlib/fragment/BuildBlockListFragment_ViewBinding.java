/*
 * Connects BuildBlockListFragment's bound fields to views in its inflated layout, and routes
 * clicks on the back and retry views to clickBack and clickRefresh. The constructor looks up each
 * required view in the source view. unbind later clears every field and both listeners, and it
 * throws if called a second time.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class BuildBlockListFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BuildBlockListFragment fragment;

    /**
     * Kept so that unbind can detach the click listeners from these two views.
     */
    private View backView;
    private View refreshView;

    public BuildBlockListFragment_ViewBinding(final BuildBlockListFragment target, View source) {
        this.fragment = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backView = view;
        // Uses a debouncing listener so rapid repeated taps do not each trigger clickBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack(view);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        view = Utils.findRequiredView(source , R.id.tv_refresh , "field 'tvRefresh' and method 'clickRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        refreshView = view;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRefresh(view);
            }
        });
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_message_2, "field 'tvMessage2'", TextView.class);
        target.noRefreshBtn = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'noRefreshBtn'");
    }

    @Override
    public void unbind() {
        BuildBlockListFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;

        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mRccList = null;
        target.emptyView = null;
        target.lytLoading = null;
        target.tvRefresh = null;
        target.tvMessage2 = null;
        target.noRefreshBtn = null;
        // Listeners are cleared before the view references are dropped, so these views no longer
        // call into the fragment.
        backView.setOnClickListener(null);
        backView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
