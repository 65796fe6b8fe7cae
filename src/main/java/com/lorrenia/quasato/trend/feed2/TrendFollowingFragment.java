package com.lorrenia.quasato.trend.feed2;

import android.os.Bundle;

import com.lorrenia.quasato.trend.follow.TrendFollowPresenter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

/**
 * The following tab of the trend page (tab id 1): the posts of the people the user follows.
 */
public class TrendFollowingFragment extends TrendTabBaseFragment {
    public static final Companion Companion = new Companion();

    @Override
    public TrendFollowPresenter createPresenter() {
        return new TrendFollowPresenter();
    }

    public static final class Companion {
        private Companion() {
        }

        public final TrendFollowingFragment newInstance(TrendTabCategory tab) {
            TrendFollowingFragment fragment = new TrendFollowingFragment();
            Bundle args = new Bundle();
            args.putParcelable("trend_tabs", tab);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
