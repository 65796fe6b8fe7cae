package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;

import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

/**
 * The popular tab of the trend page (tab id 2).
 */
public class PopularTabFragment extends TrendTabBaseFragment {
    public static final Companion Companion = new Companion();

    @Override
    public TrendPopularFragment createPresenter() {
        return new TrendPopularFragment();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PopularTabFragment newInstance(TrendTabCategory tab) {
            PopularTabFragment fragment = new PopularTabFragment();
            Bundle args = new Bundle();
            args.putParcelable("trend_tabs", tab);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
