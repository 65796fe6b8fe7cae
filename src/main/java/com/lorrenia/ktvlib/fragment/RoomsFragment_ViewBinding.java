/*
 * Wires RoomsFragment's views and click handlers from an inflated layout. The constructor looks up
 * each required view by id, casts it where the field has a specific type, and stores it in the
 * fragment's field. The back, search and retry views also get DebouncingOnClickListeners that
 * forward to clickBack, clickSearch and clickRefresh. unbind reverses all of this by nulling every
 * field it set and detaching the three listeners; it can run only once, because it clears the
 * references it needs.
 */
package com.lorrenia.ktvlib.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class RoomsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so the binding cannot be used after that.
     */
    private RoomsFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View backButtonView;
    private View searchButtonView;
    private View retryButtonView;

    public RoomsFragment_ViewBinding(final RoomsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        backButtonView = view;
        // The debouncing listener drops a click that follows too quickly after another, so a fast
        // double tap calls clickBack once.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.search_iv, "field 'mImgSearch' and method 'clickSearch'");
        target.mImgSearch = Utils.castView(view, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        searchButtonView = view;
        searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSearch(view);
            }
        });

        // findRequiredViewAsType does the lookup and the cast together, and throws if the view has
        // another type.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);

        target.mLytError = Utils.findRequiredView(source, R.id.lyt_error, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.tv_message_1, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.tv_message_no_content, "field 'mEmptyContent'");
        target.mServerError = Utils.findRequiredViewAsType(source, R.id.tv_message_server_error, "field 'mServerError'", TextView.class);

        target.mLytContent = Utils.findRequiredView(source, R.id.lyt_content, "field 'mLytContent'");

        target.mLytOwners = Utils.findRequiredView(source, R.id.lyt_owners, "field 'mLytOwners'");
        target.mRccOwners = Utils.findRequiredViewAsType(source, R.id.rcc_owners, "field 'mRccOwners'", TypeRecyclerView.class);

        target.mVtbPager = Utils.findRequiredViewAsType(source, R.id.vtb_pager, "field 'mVtbPager'", SlidingTabLayout.class);
        target.mVpgPager = Utils.findRequiredViewAsType(source, R.id.vpg_pager, "field 'mVpgPager'", ViewPager.class);

        target.mLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoading'", STLoadingView.class);

        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "field 'mRetryButton' and method 'clickRefresh'");
        // mRetryButton is a plain View, so no cast is needed.
        target.mRetryButton = view;
        retryButtonView = view;
        retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRefresh(view);
            }
        });

        target.mTabContainer = Utils.findRequiredView(source, R.id.tab_layout_container, "field 'mTabContainer'");
    }

    @Override
    public void unbind() {

        // Nulls the fields so the fragment no longer holds the views after the binding is
        // released.
        target.mImgBackward = null;
        target.mImgSearch = null;

        target.mTxtTitle = null;

        target.mLytError = null;
        target.mNetError = null;
        target.mEmptyContent = null;
        target.mServerError = null;

        target.mLytContent = null;

        target.mLytOwners = null;
        target.mRccOwners = null;

        target.mVtbPager = null;
        target.mVpgPager = null;

        target.mLoading = null;

        target.mRetryButton = null;

        // Listeners are removed before the references are dropped, since the references are the
        // only way back to those views.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

        target.mTabContainer = null;

        target = null;
    }
}
