/*
 * Fragment for a single trend tab. newInstance stores the tab category in the arguments under
 * "trend_tabs". createPresenter supplies a new TrendFeedFragment as the presenter. The view cache
 * is cleared once the view is destroyed.
 */
package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.trend.feed.TrendContract;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TrendTabFragment extends TrendTabBaseFragment {
    public static final Companion Companion = new Companion(null);

    private HashMap viewCache;

    @Override
    public BasePresenter createPresenter() {
        return createTrendPresenter();
    }

    /**
     * Subclasses can override this to supply a different presenter, because createPresenter only
     * delegates here.
     */
    public TrendContract.Presenter createTrendPresenter() {
        return new TrendFeedFragment();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only after the superclass has finished tearing down the view.
        clearViewCache();
    }
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final TrendTabFragment newInstance(TrendTabCategory trendTab) {
            TrendTabFragment subFragment = new TrendTabFragment();
            Bundle args = new Bundle();
            args.putParcelable("trend_tabs", trendTab);
            subFragment.setArguments(args);
            return subFragment;
        }
    }
}
