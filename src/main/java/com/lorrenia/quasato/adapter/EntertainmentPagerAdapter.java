/*
 * Supplies the fragment pages for a ViewPager: KTV, live and discover, or only KTV and discover
 * when the home tab style is 12. Page order is reversed for right-to-left layouts, and getItem and
 * getPageTitle apply the same mapping so that titles match their fragments. KTV and live fragments
 * come from factories built lazily through KtvRepositoryProvider and LiveRepositoryProvider, while
 * discover is built directly. Each fragment getItem returns is also stored under a weak reference
 * in fragmentCache, which callers read through getFragmentCache.
 */
package com.lorrenia.quasato.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.ktv.provider.FragmentProvider;
import com.lorrenia.quasato.live.contract.LiveFragmentFactory;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Pager adapter for the KTV, live and discover tabs.
 */
public final class EntertainmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts at three, but the constructor recomputes it from the home tab style. Every position
     * switch below branches on this value.
     */
    private int pageCount = 3;
    /**
     * Weak references let the map point at fragments without keeping them alive, so an entry's
     * get() may return null.
     */
    private ArrayMap<Integer, WeakReference<Fragment>> fragmentCache = new ArrayMap<>(pageCount);

    /**
     * The factory is created on the first KTV or live page request, and that same instance is
     * reused for every later page of that kind.
     */
    private final Lazy ktvRepository = LazyKt.lazy((Function0) KtvRepositoryProvider.INSTANCE);

    private final Lazy liveRepository = LazyKt.lazy((Function0) LiveRepositoryProvider.INSTANCE);

    public static final Companion Companion = new Companion(null);

    /**
     * POSITION_NONE reports every page as changed, so notifyDataSetChanged makes the pager drop
     * and re-add all pages instead of keeping their positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public EntertainmentPagerAdapter(FragmentManager fm, int firstPrimaryLoadPos) {
        super(fm);
        // Style 12 shows only the KTV and discover pages.
        pageCount = (AppConfig.languagePrefs.getHomeTabStyle() == 12) ? 2 : 3;
        // Rebuilt with the final page count as its initial capacity, replacing the map the field
        // initialiser sized for three.
        fragmentCache = new ArrayMap<>(pageCount);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        if (pageCount == 2) {
            // In the two-page layout RTL flips the index with 1 - position. For example, position
            // 0 maps to case 1 (discover) and position 1 to case 0 (KTV). An index with no case
            // leaves fragment null.
            switch (ResourceUtils.isRtlLayout() ? (1 - position) : position) {
                case 0: {
                    fragment = getKtvRepository().createFragment();
                    break;
                }

                case 1: {
                    fragment = DiscoverFragment.newInstance(false, false);
                    break;
                }
            }
        } else if (ResourceUtils.isRtlLayout()) {
            switch (position) {
                case 0: {
                    fragment = DiscoverFragment.newInstance(false, false);
                    break;
                }

                case 1: {
                    fragment = getLiveRepository().createFragment();
                    break;
                }

                case 2: {
                    fragment = getKtvRepository().createFragment();
                    break;
                }
            }
        } else {
            switch (position) {
                case 0: {
                    fragment = getKtvRepository().createFragment();
                    break;
                }

                case 1: {
                    fragment = getLiveRepository().createFragment();
                    break;
                }

                case 2: {
                    fragment = DiscoverFragment.newInstance(false, false);
                    break;
                }
            }
        }

        // The key is the raw pager position, not the mapped case, so in RTL key 0 holds discover.
        // A position with no matching case stores a reference to null.
        fragmentCache.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Returns the field itself, so callers see entries that later getItem calls add.
     */
    public final ArrayMap<Integer, WeakReference<Fragment>> getFragmentCache() {
        return fragmentCache;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Starting from an empty string means an unmatched position yields an empty title rather
        // than null.
        String title = "";

        if (pageCount == 2) {
            // Uses the same 1 - position flip as getItem, which keeps each title on the page of
            // its own fragment.
            switch (ResourceUtils.isRtlLayout() ? 1 - position : position) {
                case 0:
                    title = ResourceUtils.getString(R.string.main_page_entertainment_ktv);
                    break;
                case 1:
                    title = ResourceUtils.getString(R.string.fragment_discover_title);
                    break;
            }
        } else if (ResourceUtils.isRtlLayout()) {
            switch (position) {
                case 0:
                    title = ResourceUtils.getString(R.string.fragment_discover_title);
                    break;
                case 1:
                    title = ResourceUtils.getString(R.string.main_page_entertainment_live);
                    break;
                case 2:
                    title = ResourceUtils.getString(R.string.main_page_entertainment_ktv);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    title = ResourceUtils.getString(R.string.main_page_entertainment_ktv);
                    break;
                case 1:
                    title = ResourceUtils.getString(R.string.main_page_entertainment_live);
                    break;
                case 2:
                    title = ResourceUtils.getString(R.string.fragment_discover_title);
                    break;
            }
        }
        return (CharSequence) title;
    }


    /**
     * The first call runs KtvRepositoryProvider.invoke, and later calls return that same instance.
     * The cast requires the created factory to be a FragmentProvider.
     */
    private final FragmentProvider getKtvRepository() {
        Lazy lazy = this.ktvRepository;
        KProperty property = repositoryProperties[0];
        return (FragmentProvider) lazy.getValue();
    }

    /**
     * The first call runs LiveRepositoryProvider.invoke, and the cast requires the result to be a
     * LiveFragmentFactory.
     */
    private final LiveFragmentFactory getLiveRepository() {
        Lazy lazy = this.liveRepository;
        KProperty property = repositoryProperties[1];
        return (LiveFragmentFactory) lazy.getValue();
    }

    /**
     * The getters read these descriptors by index: 0 for the KTV holder and 1 for the live holder.
     */
    static final KProperty[] repositoryProperties = new KProperty[] { (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EntertainmentPagerAdapter.class), "mFragmentKtvRepository", "getMFragmentKtvRepository()Lcom/lorrenia/quasato/ktv/domain/repository/FragmentKtvRepository;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EntertainmentPagerAdapter.class), "mFragmentLiveRepository", "getMFragmentLiveRepository()Lcom/lorrenia/quasato/live/domain/repository/FragmentLiveRepository;"))};

    /**
     * Has no members. Its public constructor only forwards to the private one to create the static
     * Companion instance.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
