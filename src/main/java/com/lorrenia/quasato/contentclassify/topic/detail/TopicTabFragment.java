/*
 * One tab page of the topic detail screen. newInstance stores the tab category under the
 * "trend_tabs" argument, and TopicTabListFragment is supplied as its presenter. Each time the page
 * becomes primary it marks the feed as visited in the message stats, and it refreshes the stats
 * only the first time. isTopicTab answers true to the base class.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorrenia.quasato.message.MessageStatsBean;
import com.lorrenia.quasato.trend.feed2.TrendTabFragment;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 话题详情页的Tab列表子页面
 */
public final class TopicTabFragment extends TrendTabFragment {
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    @Override
    public TopicTabListFragment createPresenter() {
        return new TopicTabListFragment();
    }

    @Override
    public void onPrimary(boolean isFirstPrime) {
        super.onPrimary(isFirstPrime);
        MessageStatsBean.instance.markFeedVisited(true);
        // The first time the page becomes primary, the stats manager is also refreshed; later
        // returns only mark the feed visited.
        if (isFirstPrime) {
            MessageStatsBean.instance.getStatsManager().refresh();
        }

    }

    @Override
    public boolean isTopicTab() {
        return true;
    }

    @Override
    public void clearFindViewByIdCache() {
        // Checked for null because the cache may never have been created; clearing an absent cache
        // is a no-op.
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TopicTabFragment newInstance(TrendTabCategory tabCategory) {
            TopicTabFragment subFragment = new TopicTabFragment();
            Bundle bundle = new Bundle();
            // The category is stored as a Parcelable, so it must implement Parcelable; a null
            // category is stored as null.
            bundle.putParcelable("trend_tabs", (Parcelable) tabCategory);
            subFragment.setArguments(bundle);
            return subFragment;
        }
    }

}
