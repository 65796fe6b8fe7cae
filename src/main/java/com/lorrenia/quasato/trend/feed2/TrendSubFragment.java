/*
 * Tab fragment whose presenter is a TrendNearbyFragment; FACTORY creates it and stores its tab
 * category in the arguments.
 */
package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.HashMap;

public final class TrendSubFragment extends BaseTrendFragment {
    private HashMap cachedViews;

    @Override
    public void clearCachedViews() {
        if (this.cachedViews != null)
            this.cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views after the base teardown; the map may still be null.
        clearCachedViews();
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new TrendNearbyFragment on every call instead of keeping one.
        return createPresenter();
    }

    public TrendNearbyFragment createPresenter() {
        return new TrendNearbyFragment();
    }

    public static final SubFragmentFactory FACTORY = new SubFragmentFactory();

    public static final class SubFragmentFactory {
        private SubFragmentFactory() {
        }

        public final TrendSubFragment newInstance(TrendTabCategory tabCategory) {
            TrendSubFragment subFragment = new TrendSubFragment();
            Bundle args = new Bundle();
            // Stores the category as a Parcelable under 'trend_tabs'; a null category is stored as
            // null.
            args.putParcelable("trend_tabs", (Parcelable) tabCategory);
            subFragment.setArguments(args);
            return subFragment;
        }
    }
}
