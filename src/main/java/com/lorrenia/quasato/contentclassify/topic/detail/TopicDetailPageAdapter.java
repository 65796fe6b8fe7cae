/*
 * Pager adapter for the topic detail tabs. For each position it builds a TopicTabFragment from the
 * inherited tab category list and puts it in the inherited fragment cache under that position.
 * Every fragment it builds gets the adapter's recycled view pool.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrenia.quasato.trend.feed2.TrendTabAdapter;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TopicDetailPageAdapter extends TrendTabAdapter {
    private FragmentManager fragmentManager;
    private int primaryIndex;

    public TopicDetailPageAdapter(FragmentManager fm, int primaryIndex) {
        super(fm, primaryIndex);
        this.fragmentManager = fm;
        this.primaryIndex = primaryIndex;
    }

    // 默认参数构造：mask第2位表示primaryIndex取默认值0
    public TopicDetailPageAdapter(FragmentManager manager, int primaryIndex, int mask, DefaultConstructorMarker marker) {
        this(manager, (mask & 2) != 0 ? 0 : primaryIndex);
    }

    @Override
    public Fragment createFragment(int position) {
        TopicTabFragment.Companion companion = TopicTabFragment.Companion;
        List tabCategories = getTabCategories();
        // A null tab list gives the fragment a null category. Any other list is indexed by
        // position, so the position must be within the list.
        TopicTabFragment subFragment = companion.newInstance(tabCategories != null ? (TrendTabCategory) tabCategories.get(position) : null);
        ((Map) getFragmentCache()).put(position, subFragment);
        // Each created fragment is handed the same adapter-level pool getter result.
        subFragment.setRecycledViewPool(getRecycledViewPool());
        return subFragment;
    }

}
