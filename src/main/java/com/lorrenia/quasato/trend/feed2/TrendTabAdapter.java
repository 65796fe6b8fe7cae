/*
 * Pager adapter that turns a list of trend tab categories into fragments. createFragment picks the
 * fragment class by tab id, records each fragment in a weak map by position and gives it the one
 * RecycledViewPool made lazily for this adapter, so all tabs share recycled item views.
 * setTabCategories replaces the list and notifies the pager, and because getItemPosition always
 * returns POSITION_NONE, the pages are rebuilt. TabHelper supplies the two built-in tabs and an id
 * lookup.
 */
package com.lorrenia.quasato.trend.feed2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.network.interceptor.UrlPlaceholderInterceptor;
import com.lorrenia.framework.view.PrimaryLoadFragmentPagerAdapter;
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class TrendTabAdapter extends PrimaryLoadFragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private int primaryIndex;
    /**
     * Weakly keyed by position, so getCachedFragment may return null both for pages never created
     * and for entries the map has dropped.
     */
    private final WeakHashMap<Integer, Fragment> fragmentCache;
    private final Lazy recycledViewPoolLazy;
    private List<? extends TrendTabCategory> tabCategories;
    public static final TabHelper tabHelper = new TabHelper(null);
    /**
     * Endpoint prefix with {flavor}, {language} and {density} placeholders; the default tab URLs
     * built from it go through replacePlaceholders.
     */
    private static final String trendTabUrl = HttpClientFactory.getBaseUrl() + "/api/v17/android/{flavor}/{language}/phone/{density}";

    public static final class TabHelper {
        private TabHelper() {
        }

        public TabHelper(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Ids 1 and 2 here match the createFragment branches for TrendFollowingFragment and
         * PopularTabFragment; both tabs are marked default.
         */
        public final ArrayList<TrendTabCategory> createDefaultTabs() {
            ArrayList<TrendTabCategory> defaultTabs = new ArrayList<>();
            TrendDiyCategory followTab = new TrendDiyCategory();
            followTab.setId(Integer.valueOf(1));
            followTab.setKey("following");
            followTab.setUrl(UrlPlaceholderInterceptor.replacePlaceholders(TrendTabAdapter.getApiUrl() + "/sm/feeds/following"));
            followTab.setDefault(true);
            followTab.setName("Following");
            TrendDiyCategory forYouTab = new TrendDiyCategory();
            forYouTab.setId(Integer.valueOf(2));
            forYouTab.setKey("popular");
            forYouTab.setUrl(UrlPlaceholderInterceptor.replacePlaceholders(TrendTabAdapter.getApiUrl() + "/sm/feeds/channel?channel_id=2"));
            forYouTab.setDefault(true);
            forYouTab.setName("Popular");
            defaultTabs.add(followTab);
            defaultTabs.add(forYouTab);
            return defaultTabs;
        }

        /**
         * Returns the first index whose category id equals tabId. A null list, null entries and no
         * match all give 0, so a missing tab selects the first one. For example, ids [1, 2, 8]
         * with tabId 8 give 2, and tabId 5 gives 0.
         */
        public final int findTabIndex(List<? extends TrendTabCategory> tabList, int tabId) {
            Integer size = null;
            if (tabList != null) {
                size = tabList.size();
            }
            int count = size == null ? 0 : size;
            for (int k = 0; k < count; k++) {
                TrendTabCategory category = null;
                if (tabList != null) {
                    category = tabList.get(k);
                }
                Integer id = null;
                if (category != null) {
                    id = category.getId();
                }
                if (id != null && tabId == id.intValue()) {
                    return k;
                }
            }
            return 0;
        }
    }


    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrendTabAdapter.class), "recycledViewPool", "getRecycledViewPool()Landroid/support/v7/widget/RecyclerView$RecycledViewPool;"))};

    public TrendTabAdapter(FragmentManager fm, int primaryIndex) {
        super(fm, primaryIndex);
        this.fragmentManager = fm;
        this.primaryIndex = primaryIndex;
        WeakHashMap<Integer, Fragment> fragments = new WeakHashMap<>();
        this.fragmentCache = fragments;

        // The pool is made on first use by getRecycledViewPool and reused after that.
        recycledViewPoolLazy = LazyKt.lazy((Function0) RecycledPoolProvider.INSTANCE);
    }

    public final WeakHashMap<Integer, Fragment> getFragmentCache() {
        return this.fragmentCache;
    }

    public static final String getApiUrl() {
        return trendTabUrl;
    }

    public final List<TrendTabCategory> getTabCategories() {
        return (List<TrendTabCategory>) this.tabCategories;
    }

    public final void setTabCategories(List<? extends TrendTabCategory> value) {
        this.tabCategories = value;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        BaseTrendFragment fragment;
        TrendTabCategory tabCategory = null;
        Integer tabId = null;

        if (tabCategories != null) {
            tabCategory = tabCategories.get(position);
        }
        if (tabCategory != null) {
            tabId = tabCategory.getId();
        }

        // Id 8 gets a TrendSubFragment, 1 a following fragment and 2 a popular fragment; any other
        // id or a missing category gets a TrendTabFragment.
        if (tabId != null && tabId == 8) {
            fragment = TrendSubFragment.FACTORY.newInstance(tabCategories != null ? tabCategories.get(position) : null);
        } else if (tabId != null && tabId == 1) {
            fragment = TrendFollowingFragment.Companion.newInstance(tabCategories != null ? tabCategories.get(position) : null);
        } else if (tabId != null && tabId == 2) {
            fragment = PopularTabFragment.Companion.newInstance(tabCategories != null ? tabCategories.get(position) : null);
        } else {
            fragment = TrendTabFragment.Companion.newInstance(tabCategories != null ? tabCategories.get(position) : null);
        }

        // Records the fragment under its position, replacing any earlier one there, then attaches
        // the shared pool.
        fragmentCache.put(position, fragment);
        fragment.setRecycledViewPool(getRecycledViewPool());
        return (Fragment) fragment;
    }

    public final Fragment getCachedFragment(int position) {
        // Any position at or past the tab count falls back to the fragment at position 0.
        if (position >= getCount()) {
            return fragmentCache.get(0);
        }
        return fragmentCache.get(position);
    }

    @Override
    public int getCount() {
        return tabCategories != null ? tabCategories.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no current page keeps its place, so all pages are
        // destroyed and recreated after a data change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TrendTabCategory category = tabCategories != null ? tabCategories.get(position) : null;
        return category != null ? category.getName() : null;
    }

    @Override
    public long getItemId(int position) {
        TrendTabCategory category = tabCategories != null ? tabCategories.get(position) : null;
        Integer id = category != null ? category.getStableId() : null;
        // Uses the stable id when set and the position otherwise; a tab with stable id 42 at
        // position 3 gives 42, and without one it gives 3.
        return (long) (id == null ? position : id);
    }

    /**
     * Matches by category id using null-safe equality; unlike indexOfTabId, no match returns
     * POSITION_NONE instead of 0.
     */
    public final int indexOfTab(TrendTabCategory tab) {
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            TrendTabCategory category = tabCategories != null ? tabCategories.get(i) : null;
            if (Intrinsics.areEqual(category != null ? category.getId() : null, tab.getId())) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    public final int indexOfTabId(int tabId) {
        return tabHelper.findTabIndex(this.tabCategories, tabId);
    }

    /**
     * Returns the same pool on every call; RecycledPoolProvider creates it on the first call.
     */
    public final RecyclerView.RecycledViewPool getRecycledViewPool() {
        Lazy lazy = this.recycledViewPoolLazy;
        KProperty property = propertyDelegates[0];
        return (RecyclerView.RecycledViewPool) lazy.getValue();
    }
}
