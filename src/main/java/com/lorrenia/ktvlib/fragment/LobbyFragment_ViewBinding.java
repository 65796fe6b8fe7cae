/*
 * Assigns LobbyFragment's annotated fields, and wires its refresh click, from views found in the
 * inflated layout; unbind reverses this.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyFragment_ViewBinding implements Unbinder {
    private LobbyFragment target;

    private View clickView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type fails here, with a
     * message naming the field.
     */
    public LobbyFragment_ViewBinding(LobbyFragment target, View source) {
        this.target = target;

        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.rcc_list, "field 'mRccList'", TypeRecyclerView.class);
        target.mStbGuideKtv = Utils.findRequiredViewAsType(source, R.id.stb_guide, "field 'mStbGuideKtv'", ViewStub.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", STLoadingView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ktv_hall_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ktv_hall_viewpager, "field 'mViewPager'", ViewPager.class);
        // A single view serves both the mNoContentRefresh field and the clickRefresh handler. It
        // is kept in clickView so that unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        clickView = view;
        // The debouncing listener ignores further clicks that arrive before the first one is
        // finished, so clickRefresh does not run twice for a double tap.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clickRefresh(clickView);
            }
        });
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
        target.mServerError = Utils.findRequiredView(source, R.id.tv_message_server_error, "field 'mServerError'");
    }

    @Override
    public void unbind() {
        LobbyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLytError = null;
        target.mRccList = null;
        target.mStbGuideKtv = null;
        target.lytLoading = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mNoContentRefresh = null;
        target.mNetError = null;
        target.mEmptyContent = null;
        target.mServerError = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
