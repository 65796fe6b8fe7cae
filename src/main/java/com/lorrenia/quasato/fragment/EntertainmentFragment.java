/*
 * Hosts the entertainment tabs: a sliding tab layout bound to a view pager whose pages come from
 * EntertainmentPagerAdapter, plus a search button that opens KTV search. Views are resolved on
 * access through ViewFinderKt property delegates, each paired with an entry in the delegates
 * array. In right-to-left layouts, physical pager positions are mirrored so that tabIndex and
 * navigation-event indexes stay logical (left-to-right) indexes. Hidden-state changes are passed
 * on to the child page fragments that the adapter caches through weak references.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.LiveSdk;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.EntertainmentPagerAdapter;
import com.lorrenia.quasato.event.NavDiscoveryEvent;
import com.lorrenia.quasato.ktvinterfacelib.KtvInterfaceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 娱乐 ktv fragment
 */
public final class EntertainmentFragment extends BaseFragment3 implements View.OnClickListener {

    /**
     * Each delegate looks up its view by id when read; its matching KProperty sits in delegates at
     * index 0, 1 or 2, in this declaration order.
     */
    private final ReadOnlyProperty imbSearch = ViewFinderKt.findView(this, R.id.imb_search);
    private final ReadOnlyProperty tabLayout = ViewFinderKt.findView(this, R.id.entertainment_tab_layout);
    private final ReadOnlyProperty viewPager = ViewFinderKt.findView(this, R.id.entertainment_view_pager);
    private EntertainmentPagerAdapter pagerAdapter;
    /**
     * Logical tab index; it starts at 1 and is overwritten on each page selection.
     */
    private int tabIndex = 1;
    /**
     * Time carried by the last NavDiscoveryEvent that was handled; events that repeat this time
     * are dropped.
     */
    private long lastEventTime;
    private HashMap viewCache;
    /**
     * Property metadata passed to ReadOnlyProperty.getValue by the private view getters at the end
     * of the class.
     */
    static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EntertainmentFragment.class), "mImbSearch", "getMImbSearch()Landroid/widget/ImageButton;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EntertainmentFragment.class), "mTabLayout", "getMTabLayout()Lcom/flyco/tablayout/SlidingTabLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EntertainmentFragment.class), "mViewPager", "getMViewPager()Landroid/support/v4/view/ViewPager;"))};

    public EntertainmentFragment() {
    }

    /**
     * The anonymous page listener and event consumer read and write the fragment's private state
     * through these static accessors.
     */
    public static final int getTabIndex(EntertainmentFragment fragment) {
        return fragment.tabIndex;
    }

    public static final void setTabIndex(EntertainmentFragment fragment, int tabIndex) {
        fragment.tabIndex = tabIndex;
    }

    public static final void setLastEventTime(EntertainmentFragment fragment, long lastEventTime) {
        fragment.lastEventTime = lastEventTime;
    }

    public static final EntertainmentPagerAdapter getPagerAdapter(EntertainmentFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static final ImageButton getImbSearch(EntertainmentFragment fragment) {
        return fragment.getImbSearch();
    }

    public static final long getLastEventTime(EntertainmentFragment fragment) {
        return fragment.lastEventTime;
    }

    public static final ViewPager getViewPager(EntertainmentFragment fragment) {
        return fragment.getViewPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entertainment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapter is created inside bindListeners before events are subscribed to, since event
        // handling reads pagerAdapter to move the pager.
        this.bindListeners();
        this.subscribeNavEvents();
        LiveSdk.loadResources();
    }

    @Override
    public void onPrimary(boolean isFirst) {
        LogUtils2.debug("EntertainmentFragment", "onPrimary:" + isFirst);
    }

    private final void bindListeners() {
        this.getImbSearch().setOnClickListener(this);
        this.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EntertainmentFragment fragment = EntertainmentFragment.this;
                // In right-to-left layouts the physical position is mirrored. For example, with 3
                // pages, physical 0 becomes 3 - 1 - 0 = 2. If no adapter exists yet, a count of 3
                // is assumed.
                if(ResourceUtils.isRtlLayout()) {
                    EntertainmentPagerAdapter adapter = EntertainmentFragment.getPagerAdapter(EntertainmentFragment.this);
                    int count;
                    if(adapter != null) {
                        count = adapter.getCount();
                    }
                    else {
                        count = 3;
                    }

                    --count;
                    position = count - position;
                }

                // tabIndex holds the logical index; logical tabs 1 and 2 hide the search button
                // and every other tab shows it.
                EntertainmentFragment.setTabIndex(fragment, position);
                // INVISIBLE, unlike GONE, keeps the button's space in the
                // layout.
                if(EntertainmentFragment.getTabIndex(EntertainmentFragment.this) != 1 && EntertainmentFragment.getTabIndex(EntertainmentFragment.this) != 2) {
                    EntertainmentFragment.getImbSearch(EntertainmentFragment.this).setVisibility(View.VISIBLE);
                    return;
                }

                EntertainmentFragment.getImbSearch(EntertainmentFragment.this).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The child fragment manager makes the page fragments children of this fragment.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        this.pagerAdapter = new EntertainmentPagerAdapter(childFragmentManager, 0);
        this.getViewPager().setAdapter(this.pagerAdapter);
        this.getTabLayout().setViewPager(this.getViewPager());
        // In right-to-left layouts the logical first tab sits at the last physical position, so 3
        // pages start at item 2; otherwise item 0 is shown. Passing false skips the scroll
        // animation.
        if(ResourceUtils.isRtlLayout()) {
            EntertainmentPagerAdapter adapter = this.pagerAdapter;
            int firstIndex = adapter.getCount();
            --firstIndex;
            this.getViewPager().setCurrentItem(firstIndex, false);
            return;
        }

        this.getViewPager().setCurrentItem(0, false);
    }

    @Override
    public String getSubPageName() {
        // Returns null when the fragment is not added, when there is no adapter, or when the
        // current page is not a BaseFragment3.
        String pageName = null;
        if(this.isAdded()) {
            EntertainmentPagerAdapter adapter = this.pagerAdapter;
            // The fragment at the current pager item is fetched from the adapter, and its own
            // getSubPageName is used.
            Fragment currentFragment = adapter != null ? adapter.getItem(this.getViewPager().getCurrentItem()) : null;
            BaseFragment3 baseFragment = (BaseFragment3)(!(currentFragment instanceof BaseFragment3) ? null : currentFragment);
            if(baseFragment != null) {
                pageName = baseFragment.getSubPageName();
            }
        }

        return pageName;
    }

    private final void subscribeNavEvents() {
        // The subscription is registered through addDisposable so the base class holds it, and
        // events are observed on the main thread because the handler moves the pager.
        this.addDisposable(EventBus.getInstance().observe(NavDiscoveryEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NavDiscoveryEvent>() {
            @Override
            public void accept(NavDiscoveryEvent event) {
                onEvent(event);
            }

            public final void onEvent(NavDiscoveryEvent event) {
                LogUtils2.info("onNavDiscoveryScreenEvent index: " + event.index + ", time: " + event.time);
                // An event with the same time as the last handled one is ignored. The new time is
                // recorded even when the index then turns out to be out of range.
                if(EntertainmentFragment.getLastEventTime(EntertainmentFragment.this) != event.time) {
                    EntertainmentFragment.setLastEventTime(EntertainmentFragment.this, event.time);
                    EntertainmentPagerAdapter adapter = EntertainmentFragment.getPagerAdapter(EntertainmentFragment.this);
                    // The pager does not move when the adapter has exactly one page or when the
                    // index falls outside 0 to count - 1. In right-to-left layouts with 3 pages,
                    // event index 0 moves to item 3 - 1 - 0 = 2.
                    if(adapter != null && adapter.getCount() != 1 && event.index >= 0 && event.index < adapter.getCount()) {
                        int index = event.index;
                        if(ResourceUtils.isRtlLayout()) {
                            index = adapter.getCount() - 1 - event.index;
                        }

                        EntertainmentFragment.getViewPager(EntertainmentFragment.this).setCurrentItem(index, false);
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // Only the search button's id is acted on; any other id does nothing.
        switch(view.getId()) {
            case R.id.imb_search: {
                KtvInterfaceHelper.KtvRouter.openSearch();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Clears the map if one exists; onDestroyView calls this after the base teardown.
     */
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter's cache maps page index to a weak reference. Missing keys and references
        // that are already cleared are skipped, so only live page fragments receive the hidden
        // state.
        EntertainmentPagerAdapter adapter = this.pagerAdapter;
        if(adapter != null) {
            ArrayMap fragmentReferences = adapter.getFragmentCache();
            int count = adapter.getCount();
            // Index range includes count itself
            for(int index = 0; index <= count; ++index) {
                WeakReference reference = (WeakReference) fragmentReferences.get(index);
                if(reference != null) {
                    Fragment fragment = (Fragment) reference.get();
                    if(fragment != null) {
                        fragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    /**
     * Each getter casts the view found for its id to the expected widget type and passes the
     * matching delegates entry.
     */
    private final ImageButton getImbSearch() {
        return (ImageButton)this.imbSearch.getValue(this, EntertainmentFragment.delegates[0]);
    }

    private final SlidingTabLayout getTabLayout() {
        return (SlidingTabLayout)this.tabLayout.getValue(this, EntertainmentFragment.delegates[1]);
    }

    private final ViewPager getViewPager() {
        return (ViewPager)this.viewPager.getValue(this, EntertainmentFragment.delegates[2]);
    }
}
