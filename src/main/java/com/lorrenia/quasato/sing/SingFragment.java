/*
 * Drives the song library screen: it fetches one mixed list of section entities and uses it to
 * fill the contest banner, label row, live/KTV row, post-tab grid and tab pager. A load starts the
 * first time the fragment becomes primary, on a settings change or login event, on the empty
 * layout's retry button, and when a shown fragment finds its last load older than ten minutes.
 * loadData's observer walks the list in onSuccess, sets one flag per section type, and onFinish
 * turns those flags into section visibility. appBarState, written by the app bar listener and read
 * by onHiddenChanged, decides whether the banner auto-scrolls. Clicks on banners, labels and
 * live/KTV items are opened through DeepLinkHandler and logged through EventLogger.
 */
package com.lorrenia.quasato.sing;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.adapter.KtvSingLegoAdapter;
import com.lorrenia.quasato.adapter.SingLegoAdapter;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.bean.LibraryKTVBean;
import com.lorrenia.quasato.bean.LibraryLiveBean;
import com.lorrenia.quasato.event.IndexSelectEvent;
import com.lorrenia.quasato.general.adapter.LabelAdapter;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.LabelBean;
import com.lorrenia.quasato.general.bean.LiveKtvBean;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.LiveKTVLabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.general.contentlanguage.SettingsChangedEvent;
import com.lorrenia.quasato.general.view.OffsetChangedListener;
import com.lorrenia.quasato.general.view.banner.BannerView;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.magicad.AdManager2;
import com.lorrenia.quasato.sing.bean.TabBean;
import com.lorrenia.quasato.sing.entity.TabEntity;
import com.lorrenia.quasato.sing.library.LibraryListMapper;
import com.lorrenia.quasato.sing.postab.PostTabBean;
import com.lorrenia.quasato.sing.postab.PostTabContainer;
import com.lorrenia.quasato.sing.postab.PostTabEntity;
import com.lorrenia.quasato.user.model.LoginEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * 歌库
 */
public final class SingFragment extends BaseFragment3 implements ViewPager.OnPageChangeListener,
        View.OnClickListener, LogPageProvider,
        SingLegoAdapter.OnItemActionListener, BannerView.BannerListener, ItemClickListener {

    /**
     * Shared factory instance; newInstance delegates to it, passing null through the marker
     * constructor.
     */
    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        /**
         * Attaches an empty argument Bundle, so getArguments() is non-null for fragments built
         * here.
         */
        public SingFragment create() {
            SingFragment fragment = new SingFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Ignores its marker argument and just runs the private constructor.
         */
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Each delegate resolves a view by id when its getter near the end of the class calls getValue
     * with the propertyDelegates entry of the same index.
     */
    private final ReadOnlyProperty emptyLayoutDelegate = ViewFinderKt.findView(this, R.id.lyt_empty);
    private final ReadOnlyProperty contentLayoutDelegate = ViewFinderKt.findView(this, R.id.lyt_content);
    private final ReadOnlyProperty appBarLayoutDelegate = ViewFinderKt.findView(this, R.id.abl_fragment_sing_new);
    private final ReadOnlyProperty contestLayoutDelegate = ViewFinderKt.findView(this, R.id.lyt_contest);
    private final ReadOnlyProperty contestBannerDelegate = ViewFinderKt.findView(this, R.id.bnr_contest);
    private final ReadOnlyProperty labelRecyclerDelegate = ViewFinderKt.findView(this, R.id.rcc_label);
    private final ReadOnlyProperty liveKtvRecyclerDelegate = ViewFinderKt.findView(this, R.id.live_ktv_label);
    private final ReadOnlyProperty postTabRecyclerDelegate = ViewFinderKt.findView(this, R.id.post_tab);
    private final ReadOnlyProperty viewPagerDelegate = ViewFinderKt.findView(this, R.id.vpg_pager);
    private final ReadOnlyProperty tabLayoutDelegate = ViewFinderKt.findView(this, R.id.vtb_pager);

    /**
     * Indexes 0 to 9 match the ten delegate fields above in order, and each getter uses a fixed
     * index. A new view must be appended here, and its getter must use the new index.
     */
    static final KProperty[] propertyDelegates = new KProperty[] {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mLytEmpty", "getMLytEmpty()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mLytContent", "getMLytContent()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mAppbarLayout", "getMAppbarLayout()Landroid/support/design/widget/AppBarLayout;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mLytContest", "getMLytContest()Landroid/view/View;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mBnrContest", "getMBnrContest()Lcom/lorrenia/quasato/general/view/banner/BannerView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mRccLabel", "getMRccLabel()Landroid/support/v7/widget/RecyclerView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mLiveKTVLabel", "getMLiveKTVLabel()Landroid/support/v7/widget/RecyclerView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mPostTab", "getMPostTab()Landroid/support/v7/widget/RecyclerView;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mVpgPager", "getMVpgPager()Landroid/support/v4/view/ViewPager;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingFragment.class), "mVtbPager", "getMVtbPager()Lcom/flyco/tablayout/SlidingTabLayout;"))};

    /**
     * Used instead of liveKtvLabelAdapter whenever a load returns fewer than two live/KTV items; a
     * new one is built on each such load.
     */
    private KtvSingLegoAdapter ktvLabelAdapter;
    /**
     * Last state reported by the app bar listener: 1 resumes banner auto-scroll, 2 stops it, other
     * values change nothing. Because it starts at 1, onHiddenChanged restarts scrolling even
     * before any offset callback has arrived.
     */
    private int appBarState = 1;

    private LabelAdapter labelAdapter;
    /**
     * Recreated on every load that has a post-tab section; the boolean it is built with depends on
     * the tab count.
     */
    private PostTabContainer postTabAdapter;

    /**
     * Live/KTV adapter for two or more items; built once in onViewCreated and reattached by
     * loadData, since an earlier load may have swapped in ktvLabelAdapter.
     */
    private SingLegoAdapter liveKtvLabelAdapter;
    /**
     * Taken from the application component at construction and used only by loadData.
     */
    private final QuasaToApiClient httpClient;

    private TabPagerAdapter pagerAdapter;
    /**
     * Time the current tab started being shown; onPageSelected builds its visit params from it and
     * then resets it.
     */
    private long lastTabShowTime;
    /**
     * Emptied by clear() when the view is destroyed.
     */
    private HashMap cache;

    /**
     * Last banner list received; it is assigned even when it has no images and the banner view is
     * left unchanged.
     */
    private List<? extends BannerBean> banners;
    private List<? extends SubListEntity<?>> subList;
    /**
     * Current tabs, compared with each new tab section so an unchanged list does not rebuild the
     * pager. Under RTL this holds the reversed order, because the reversal runs on the same list
     * object.
     */
    private List<TabBean> tabs;
    private List<PostTabBean> postTabs;

    @Override
    public String getPageName() {
        return "library";
    }

    /**
     * Page name for the click and visit logs made from this screen; same value as getPageName.
     */
    public String getLogPageName() {
        return "library";
    }

    /**
     * Fails at construction with IllegalStateException if the application component or its API
     * client is null, because Intrinsics.checkExpressionValueIsNotNull throws on null.
     */
    public SingFragment() {
        ApplicationComponent component = QuasaToApplication.getApplicationComponent();
        Intrinsics.checkExpressionValueIsNotNull(component, "QuasaToApplication.getApplicationComponent()");
        QuasaToApiClient apiClient = component.getApiClient();
        Intrinsics.checkExpressionValueIsNotNull(apiClient, "QuasaToApplication.get\u2026ionComponent().httpClient");
        this.httpClient = apiClient;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the first onPageSelected a baseline time to build its visit params from.
        this.lastTabShowTime = System.currentTimeMillis();
        AdManager2.getInstance().loadAd(ResourceUtils.getInteger2(R.integer.mid_sing));
        // A settings change reloads every section.
        addDisposable(EventBus.getInstance().observe(SettingsChangedEvent.class).subscribe(new Consumer<SettingsChangedEvent>() {
            @Override
            public void accept(SettingsChangedEvent event) {
                Intrinsics.checkParameterIsNotNull(event, "<anonymous parameter 0>");
                loadData();
            }
        }));
        // Switches to the requested tab with no smooth scroll. It observes on the main thread
        // because the handler touches the tab layout.
        addDisposable(EventBus.getInstance().observe(IndexSelectEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IndexSelectEvent>() {
                    @Override
                    public void accept(IndexSelectEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        getTabLayout().setCurrentTab(event.index, false);
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_sing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ll_nodata_refresh).setOnClickListener(this);
        view.findViewById(R.id.tv_search_fragment_sing_new).setOnClickListener(this);
        // The down arrow shows only when the host is not MainActivity; there, tapping it finishes
        // the host activity. The search box margin is 16dp without the arrow and 4dp beside it.
        View downView = view.findViewById(R.id.icon_down_up);
        View singSearchView = view.findViewById(R.id.tv_search_fragment_sing_new);
        if (getActivity() instanceof MainActivity) {
            Intrinsics.checkExpressionValueIsNotNull(downView, "downView");
            downView.setVisibility(View.GONE);
            Intrinsics.checkExpressionValueIsNotNull(singSearchView, "singSearchView");
            ViewExtKt.setLeftMargin(singSearchView, ResourceUtils.dipToPxInt(16));
        } else {
            Intrinsics.checkExpressionValueIsNotNull(downView, "downView");
            downView.setVisibility(View.VISIBLE);
            Intrinsics.checkExpressionValueIsNotNull(singSearchView, "singSearchView");
            ViewExtKt.setLeftMargin(singSearchView, ResourceUtils.dipToPxInt(4));
            downView.setOnClickListener(this);
        }
        // Keeps appBarState in sync so onHiddenChanged knows whether to restart auto-scroll.
        getAppBarLayout().addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) new OffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
                appBarState = state;
                switch (appBarState) {
                    case 1:
                        getContestBanner().startAutoScroll();
                        return;
                    case 2:
                        getContestBanner().stopAutoScroll();
                        return;
                    default:
                        return;
                }
            }
        });
        getContestBanner().setListener((BannerView.BannerListener) this);

        // getContext() is null only when the fragment is not attached; throwNpe then throws
        // NullPointerException rather than passing null to the adapter.
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        this.labelAdapter = new LabelAdapter(context, (ItemClickListener) this);
        getLabelRecycler().setAdapter(this.labelAdapter);
        getLabelRecycler().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        Context context2 = getContext();
        if (context2 == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
        this.liveKtvLabelAdapter = new SingLegoAdapter(context2, (SingLegoAdapter.OnItemActionListener) this);
        // With no item animator, updates from loadData are drawn straight away.
        getLiveKtvRecycler().setItemAnimator(null);
        getLiveKtvRecycler().setAdapter(this.liveKtvLabelAdapter);
        getLiveKtvRecycler().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The child fragment manager ties the tab pages' fragments to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        getViewPager().setAdapter(this.pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving among nearby
        // tabs does not recreate them.
        getViewPager().setOffscreenPageLimit(3);
        getViewPager().addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        // Must follow setAdapter, since the tab layout reads its tabs from the pager's adapter;
        // loadData calls notifyDataSetChanged on it whenever tabs change.
        getTabLayout().setViewPager(getViewPager());
        // A login event reloads all sections on the main thread.
        addDisposable(EventBus.getInstance().observe(LoginEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        loadData();
                    }
                }));
    }

    @Override
    public void onPrimary(boolean firstTime) {
        LogUtils2.debug("SingFragment", "onPrimary:" + firstTime);
        if (firstTime) {
            loadData();
            logPageShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils2.debug("SingFragment", "onHiddenChanged:" + hidden);
        // On show, the banner resumes only if the app bar last reported state 1; the visit is
        // logged and a stale load refreshed. On hide, the banner always stops.
        if (!hidden) {
            if (this.appBarState == 1) {
                getContestBanner().startAutoScroll();
            }
            logPageShow();
            refreshIfStale();
            return;
        }
        getContestBanner().stopAutoScroll();
    }

    /**
     * Builds "library:" plus the current tab's key. If tabs is null or the pager index is past its
     * end, the key is null and StringBuilder appends "null", giving "library:null". When the
     * fragment is not added, the result is plain "library".
     */
    public String getStateKey() {
        if (isAdded()) {
            String tabKey;
            StringBuilder sb = new StringBuilder();
            sb.append("library:");
            List<TabBean> list = this.tabs;
            TabBean tabBean;
            if (list == null || (tabBean = CollectionsKt.getOrNull(list, getViewPager().getCurrentItem())) == null) {
                tabKey = null;
            } else {
                tabKey = tabBean.key;
            }
            sb.append(tabKey);
            return sb.toString();
        }
        return "library";
    }

    private final void refreshIfStale() {
        // Compares against the time loadData last sent a request: 600000 ms is ten minutes, so
        // coming back after 11 minutes reloads and after 9 does not.
        if (System.currentTimeMillis() - AppConfig.languagePrefs.getLastLoadTime() > 600000L) {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        switch (view.getId()) {
            // Reached only when the host is not MainActivity, since only then does onViewCreated
            // set this listener.
            case R.id.icon_down_up:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            // Retry button inside the empty layout.
            case R.id.ll_nodata_refresh:
                loadData();
                return;
            case R.id.tv_search_fragment_sing_new:
                EventLogger.getInstance().logClick("library", "search_button", null, null);
                SearchActivity.launch(getContext(), 2);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBannerClick(BannerBean model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // A null url becomes an empty string, so openUrl never receives null.
        String url = model.url;
        if (url == null) {
            url = "";
        }
        // Set on WebViewActivity's static field before openUrl runs, so it is already in place
        // when the link is handled.
        WebViewActivity.currentActivityId = model.activityId;
        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        deepLinkHandler.openUrl(context, url);
        // Capacity 1 for the single banner_id entry.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("banner_id", model.id);
        EventLogger.getInstance().logClick("library", "banner", null, params);
    }

    @Override
    public void onBannerShow(BannerBean model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("banner_id", model.id);
        // Logged as a show event, not a click, under the same "library"/"banner" names.
        EventLogger.getInstance().logShow("library", "banner", null, params);
    }

    @Override
    public void onItemClick(View view, Object model, Object... payloads) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        if (model instanceof LabelBean) {
            String value = ((LabelBean) model).value;
            if (value != null) {
                switch (value) {
                    case "artist":
                        EventLogger.getInstance().logClick(getLogPageName(), "artists", null, null);
                        break;
                    case "tophits":
                        EventLogger.getInstance().logClick(getLogPageName(), "tophits", null, null);
                        break;
                    case "parties":
                        // Counts this tap and stamps its time, which loadData's badge rule reads;
                        // the badge is hidden and the adapter refreshed so it disappears at once.
                        // Example: a count of 2 becomes 3, so later loads never show the badge
                        // again.
                        AppConfig.languagePrefs.setPartiesBadgeCount(AppConfig.languagePrefs.getPartiesBadgeCount() + 1);
                        AppConfig.languagePrefs.setPartiesBadgeTime(System.currentTimeMillis());
                        ((LabelBean) model).showBadge = false;
                        LabelAdapter labelAdapter = this.labelAdapter;
                        if (labelAdapter == null) {
                            // Throws if labelAdapter was never set, which happens when this runs
                            // before onViewCreated.
                            Intrinsics.throwUninitializedPropertyAccessException("mLabelAdapter");
                        }
                        labelAdapter.notifyDataSetChanged();
                        break;
                    case "mysongs":
                        EventLogger.getInstance().logClick(getLogPageName(), "mysongs", null, null);
                        break;
                    case "playlist":
                        EventLogger.getInstance().logClick(getLogPageName(), "genres", null, null);
                        break;
                    default:
                        break;
                }
            }
            DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            deepLinkHandler.openUrl(context, ((LabelBean) model).url);
        }
    }

    @Override
    public void onItemAction(int position, Object itemData) {
        Intrinsics.checkParameterIsNotNull(itemData, "itemData");
        String recordObj = null;
        if (itemData instanceof LibraryLiveBean) {
            String value = ((LibraryLiveBean) itemData).getValue();
            if (value != null) {
                switch (value) {
                    case "live": {
                        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                        Context context = getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        deepLinkHandler.openUrl(context, ((LibraryLiveBean) itemData).getUrl());
                        break;
                    }
                    case "svga": {
                        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                        Context context = getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        deepLinkHandler.openUrl(context, ((LibraryLiveBean) itemData).getUrl());
                        break;
                    }
                    case "top_lives": {
                        // Picks the content entry at contentIndex; getOrNull gives null for an
                        // index out of range, so nothing opens, though the click is still logged
                        // as "live".
                        LiveKtvBean.ContentBean contentBean = MiscExtKt
                                .getOrNull(((LibraryLiveBean) itemData).getContent(),
                                        Integer.valueOf(((LibraryLiveBean) itemData).contentIndex));
                        if (contentBean != null) {
                            DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                            Context context = getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            deepLinkHandler.openUrl(context, contentBean.getLive_url());
                        }
                        break;
                    }
                    case "no_live": {
                        DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                        Context context = getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        deepLinkHandler.openUrl(context, ((LibraryLiveBean) itemData).getUrl());
                        break;
                    }
                    default:
                        break;
                }
            }
            // Any LibraryLiveBean is logged as "live", even when its value was null or matched no
            // case.
            recordObj = "live";
        } else if (itemData instanceof LibraryKTVBean) {
            DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            deepLinkHandler.openUrl(context, ((LibraryKTVBean) itemData).getUrl());
            recordObj = "ktv";
        }
        // Logged under the top page name and source from StateManager, not under "library".
        if (recordObj != null) {
            EventLogger eventLogger = EventLogger.getInstance();
            StateManager stateManager = StateManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(stateManager, "StateManager.getInstance()");
            String topPageName = stateManager.getTopPageName();
            StateManager stateManager2 = StateManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(stateManager2, "StateManager.getInstance()");
            eventLogger.logClick(topPageName, recordObj, stateManager2.getTopPageSource(), null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String tabKey = null;
        List<TabBean> list = this.tabs;
        if (list != null) {
            TabBean tabBean = list.get(position);
            if (tabBean != null) {
                tabKey = tabBean.key;
            }
        }
        Map<String, Object> params = EventLogger.buildVisitParams(this.lastTabShowTime);
        Intrinsics.checkExpressionValueIsNotNull(params, "params");
        params.put("tab_name", tabKey);
        params.put("index", Integer.valueOf(position));
        EventLogger.getInstance().logVisit(getLogPageName(), "tab_show", null, params);
        this.lastTabShowTime = System.currentTimeMillis();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Requests the library sections and passes them through a cache keyed "SingFragment" whose
     * type comes from LibraryBeanListToken. LibraryListMapper maps them into section entities for
     * the observer below. The load time is stamped when the request is sent, not when it succeeds,
     * so a failed load also holds off refreshIfStale for ten minutes.
     */
    private final void loadData() {
        ApiObserver<List<? extends SubListEntity<?>>> apiObserver = new ApiObserver<List<? extends SubListEntity<?>>>() {
            // One flag per section type; onFinish reads them to show or hide each section.
            private boolean hasBanner;
            private boolean hasLiveKtvLabel;
            private boolean hasLabel;
            private boolean hasPostTab;

            @Override
            public void onSuccess(List<? extends SubListEntity<?>> model) {
                // Cleared first so a delivery reflects only the sections it contains; a section
                // absent from the response ends up hidden.
                hasBanner = false;
                hasLiveKtvLabel = false;
                hasLabel = false;
                hasPostTab = false;
                if (model != null) {
                    for (SubListEntity<?> entity : model) {
                        if (entity instanceof BannerEntity) {
                            banners = ((BannerEntity) entity).list;
                            // The image list only serves the emptiness test: a null or empty
                            // banner list leaves hasBanner false and pushes nothing to the banner
                            // view.
                            List<BannerBean> bannerList = ((BannerEntity) entity).list;
                            List<Object> images;
                            if (bannerList != null) {
                                images = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bannerList, 10));
                                for (BannerBean bean : bannerList) {
                                    images.add(bean.bannerImage);
                                }
                            } else {
                                images = null;
                            }
                            if (com.lorrenia.framework.utils.extensions.CollectionsKt.isNullOrEmpty(images)) {
                                hasBanner = false;
                                continue;
                            }
                            hasBanner = true;
                            getContestBanner().setBanner(banners);
                            continue;
                        }
                        if (entity instanceof LiveKTVLabelEntity) {
                            hasLiveKtvLabel = true;
                            // Two or more items use the scrolling adapter, otherwise a single-item adapter replaces it
                            if (((LiveKTVLabelEntity) entity).list != null && ((LiveKTVLabelEntity) entity).list.size() >= 2) {
                                List list = ((LiveKTVLabelEntity) entity).list;
                                if (list == null) {
                                    list = CollectionsKt.emptyList();
                                }
                                // Reattached because an earlier load may have left ktvLabelAdapter
                                // on the row.
                                getLiveKtvRecycler().setAdapter(liveKtvLabelAdapter);
                                liveKtvLabelAdapter.setItems(list);
                                continue;
                            }
                            // This path also covers a null list, which is treated as empty. A new
                            // KtvSingLegoAdapter is built on each such load and replaces whatever
                            // the row held.
                            Context context = SingFragment.this.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            ktvLabelAdapter = new KtvSingLegoAdapter(context, (SingLegoAdapter.OnItemActionListener) SingFragment.this);
                            getLiveKtvRecycler().setAdapter(ktvLabelAdapter);
                            List list = ((LiveKTVLabelEntity) entity).list;
                            if (list == null) {
                                list = CollectionsKt.emptyList();
                            }
                            ktvLabelAdapter.setItems(list);
                            continue;
                        }
                        if (entity instanceof LabelEntity) {
                            hasLabel = true;
                            List<LabelBean> labels = ((LabelEntity) entity).list;
                            if (labels != null) {
                                List<LabelBean> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(labels, 10));
                                for (LabelBean bean : labels) {
                                    // Badge on "parties" is shown at most 3 times, once per day
                                    if (Intrinsics.areEqual((Object) bean.value, (Object) "parties")
                                            && AppConfig.languagePrefs.getPartiesBadgeCount() < 3
                                            && System.currentTimeMillis() - AppConfig.languagePrefs.getPartiesBadgeTime() > 86400000L) {
                                        // Only turns the badge on; a badge already false stays as
                                        // received. Example: a count of 2 with the last tap 25
                                        // hours ago shows it; a count of 3, or a tap 2 hours ago,
                                        // does not.
                                        bean.showBadge = true;
                                    }
                                    items.add(bean);
                                }
                                labelAdapter.setItems(items);
                                labelAdapter.notifyDataSetChanged();
                            }
                            continue;
                        }
                        if (entity instanceof PostTabEntity) {
                            hasPostTab = true;
                            postTabs = ((PostTabEntity) entity).list;
                            List<PostTabBean> postTabList = ((PostTabEntity) entity).list;
                            Integer size;
                            if (postTabList != null) {
                                size = Integer.valueOf(postTabList.size());
                            } else {
                                size = null;
                            }
                            // A null post-tab list throws here, which ends this onSuccess before
                            // later sections and subList are applied.
                            if (size == null) {
                                Intrinsics.throwNpe();
                            }
                            FragmentActivity activity = SingFragment.this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            // More than two tabs builds the container with false, two or fewer
                            // with true; for example, 3 tabs gives false and 2 gives true.
                            if (size.intValue() > 2) {
                                postTabAdapter = new PostTabContainer(activity, false);
                            } else {
                                postTabAdapter = new PostTabContainer(activity, true);
                            }
                            getPostTabRecycler().setAdapter(postTabAdapter);
                            List items = ((PostTabEntity) entity).list;
                            if (items != null) {
                                // The span count equals the tab count, so all post tabs sit in one
                                // row.
                                getPostTabRecycler().setLayoutManager(
                                        new GridLayoutManager(SingFragment.this.getContext(), items.size()));
                                postTabAdapter.setItems(items);
                            }
                            continue;
                        }
                        if (entity instanceof TabEntity
                                && !MiscExtKt.isSameList(tabs, ((TabEntity) entity).list)) {
                            tabs = ((TabEntity) entity).list;
                            if (ResourceUtils.isRtl()) {
                                List<TabBean> list = ((TabEntity) entity).list;
                                Intrinsics.checkExpressionValueIsNotNull(list, "it.list");
                                // Reverses in place, so tabs, which refers to the same list, is
                                // reversed as well.
                                CollectionsKt.reverse(list);
                            }
                            // The pager gets its own copy of the list.
                            pagerAdapter.setTabs(new CopyOnWriteArrayList<>(((TabEntity) entity).list));
                            getTabLayout().notifyDataSetChanged();
                            // Index of the last tab flagged active, counted after any RTL
                            // reversal, with 0 as the default. Example: three tabs [a, b, c] with
                            // a active become [c, b, a] under RTL, so the pager selects index 2.
                            int active = 0;
                            List<TabBean> tabList = ((TabEntity) entity).list;
                            if (tabList != null) {
                                int index = 0;
                                for (TabBean bean : tabList) {
                                    if (bean.active) {
                                        active = index;
                                    }
                                    index++;
                                }
                            }
                            ViewPager pager = getViewPager();
                            pager.setCurrentItem(active);
                        }
                    }
                }
                // Set only after every section has been applied; onFinish treats non-null as
                // content present. It keeps the last successful value, so a later failed load
                // still shows the content layout.
                subList = model;
            }

            @Override
            public void onFinish() {
                // Shows content once any load has succeeded and otherwise shows the empty layout
                // with its retry button. Each section is then shown only if its flag is set; the
                // flags start false, so sections stay hidden when onSuccess never ran for this
                // observer.
                if (subList != null) {
                    getEmptyLayout().setVisibility(View.GONE);
                    getContentLayout().setVisibility(View.VISIBLE);
                } else {
                    getEmptyLayout().setVisibility(View.VISIBLE);
                    getContentLayout().setVisibility(View.GONE);
                }
                getContestLayout().setVisibility(hasBanner ? View.VISIBLE : View.GONE);
                getLiveKtvRecycler().setVisibility(hasLiveKtvLabel ? View.VISIBLE : View.GONE);
                getLabelRecycler().setVisibility(hasLabel ? View.VISIBLE : View.GONE);
                getPostTabRecycler().setVisibility(hasPostTab ? View.VISIBLE : View.GONE);
                LogUtils2.debug(SingFragment.this.TAG, "requestDataNetwork onFinish");
            }

            @Override
            public void onFailure(int code, String message) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                LogUtils2.error(SingFragment.this.TAG, "requestDataNetwork onApiError, " + code + ": " + message);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.error(SingFragment.this.TAG, "requestDataNetwork onNetError");
            }
        };
        this.httpClient.getLibraryMain(false)
                .compose(CacheTransformers.getIoToMainTransformer())
                .compose(CacheTransformers.cacheTransformer(
                        "SingFragment", new LibraryBeanListToken().getType()))
                .map((Function) new LibraryListMapper()).subscribe((Observer) apiObserver);
        // Registered with the fragment's other subscriptions right after subscribe.
        addDisposable(apiObserver.getDisposable());
        AppConfig.languagePrefs.setLastLoadTime(System.currentTimeMillis());
    }

    private final void logPageShow() {
        // Visit log carrying only the page name.
        EventLogger.getInstance().logVisit(getLogPageName(), null, null, null);
    }

    private final View getEmptyLayout() {
        // Each of these getters asks its delegate for the view, passing the propertyDelegates
        // entry of the same index.
        return (View) this.emptyLayoutDelegate.getValue(this, propertyDelegates[0]);
    }

    private final View getContentLayout() {
        return (View) this.contentLayoutDelegate.getValue(this, propertyDelegates[1]);
    }

    private final AppBarLayout getAppBarLayout() {
        return (AppBarLayout) this.appBarLayoutDelegate.getValue(this, propertyDelegates[2]);
    }

    private final View getContestLayout() {
        return (View) this.contestLayoutDelegate.getValue(this, propertyDelegates[3]);
    }

    private final BannerView getContestBanner() {
        return (BannerView) this.contestBannerDelegate.getValue(this, propertyDelegates[4]);
    }

    private final RecyclerView getLabelRecycler() {
        return (RecyclerView) this.labelRecyclerDelegate.getValue(this, propertyDelegates[5]);
    }

    private final RecyclerView getLiveKtvRecycler() {
        return (RecyclerView) this.liveKtvRecyclerDelegate.getValue(this, propertyDelegates[6]);
    }

    private final RecyclerView getPostTabRecycler() {
        return (RecyclerView) this.postTabRecyclerDelegate.getValue(this, propertyDelegates[7]);
    }

    private final ViewPager getViewPager() {
        return (ViewPager) this.viewPagerDelegate.getValue(this, propertyDelegates[8]);
    }

    private final SlidingTabLayout getTabLayout() {
        return (SlidingTabLayout) this.tabLayoutDelegate.getValue(this, propertyDelegates[9]);
    }

    public static final SingFragment newInstance() {
        // A new fragment with an empty argument Bundle.
        return factory.create();
    }

    public void clear() {
        // Does nothing while cache is null.
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache after the base class has torn down the view.
        clear();
    }
}
