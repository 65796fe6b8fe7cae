/*
 * Drives the live hall home screen. When the base class first reports the fragment as primary, it
 * binds click handlers, listens for the guide event and requests the hall config, then switches
 * between loading, error and content views. A successful config feeds the start-live entrance, the
 * banner carousel and a tab-linked pager of category pages. Banner auto-scroll follows resume,
 * pause, hidden, user-visible and app-bar state changes, but only once banners have been shown.
 * The start-live button goes through a login check, then checks on the activity, the network and
 * the entrance flag, before it opens a live room. Subscriptions share one container that is
 * cleared when the view is destroyed.
 */
package com.lorrenia.livelib.fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.toast.CustomToast;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.live.model.LiveCategory;
import com.lorrenia.livelib.ActivityJumpUtil;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.adapter.LiveCategoryPagerAdapter;
import com.lorrenia.livelib.bean.EntranceInfo;
import com.lorrenia.livelib.bean.LiveIndexConfigResponse;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.view.OffsetChangedListener;
import com.lorrenia.quasato.general.view.banner.BannerView;
import com.lorrenia.quasato.live.session.LiveSdkInitializer;
import com.lorrenia.quasato.liveinterfacelib.event.LiveGuideEvent;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.login.LoginChecker;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Acts as the one click listener for the start button, both ranking rows, the guide header and the
 * reload row, and onClick tells them apart by view id.
 */
public final class LiveHallHomeFragment extends BaseFragment3 implements View.OnClickListener {
    // Property metadata handed to the view delegates, in getter order.
    static final KProperty[] viewProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mAppBarLayout",
                    "getMAppBarLayout()Landroid/support/design/widget/AppBarLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mBanner",
                    "getMBanner()Lcom/lorrenia/quasato/general/view/banner/BannerView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mLayoutTopStars", "getMLayoutTopStars()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mLayoutTopGifter", "getMLayoutTopGifter()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mTabLayout", "getMTabLayout()Lcom/flyco/tablayout/SlidingTabLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mViewPager", "getMViewPager()Landroid/support/v4/view/ViewPager;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mBtnStartLive", "getMBtnStartLive()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mBnrContestPar",
                    "getMBnrContestPar()Lcom/lorrenia/framework/view/EnhancedRelativeLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mGuideHeader",
                    "getMGuideHeader()Lcom/lorrenia/framework/view/EnhancedRelativeLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mlytContent",
                    "getMlytContent()Landroid/support/design/widget/CoordinatorLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mLytLoading", "getMLytLoading()Lcom/lorrenia/common/view/STLoadingView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mLytError", "getMLytError()Landroid/view/View;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mNetError", "getMNetError()Landroid/view/View;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mEmptyContent", "getMEmptyContent()Landroid/view/View;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mServerError", "getMServerError()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LiveHallHomeFragment.class), "mReLoad", "getMReLoad()Landroid/view/View;"))};

    /**
     * Only touched by clearCache, which empties it if it has been created.
     */
    private HashMap cachedViews;

    /**
     * Each delegate is bound to one view id and is read through its getter below, together with
     * the viewProperties entry at the same position.
     */
    private final ReadOnlyProperty appBarLayoutView$delegate = ViewFinderKt.findView(this, R.id.live_hall_app_bar);
    private final ReadOnlyProperty bannerView$delegate = ViewFinderKt.findView(this, R.id.bnr_contest);
    private final ReadOnlyProperty topStarsLayout$delegate = ViewFinderKt.findView(this, R.id.llyt_live_hall_home_item_top_stars);
    private final ReadOnlyProperty topGifterLayout$delegate = ViewFinderKt.findView(this, R.id.llyt_live_hall_home_item_top_gifters);
    private final ReadOnlyProperty tabLayout$delegate = ViewFinderKt.findView(this, R.id.live_hall_tab_layout);
    private final ReadOnlyProperty viewPager$delegate = ViewFinderKt.findView(this, R.id.live_hall_viewpager);
    private final ReadOnlyProperty startLiveButton$delegate = ViewFinderKt.findView(this, R.id.btn_start_live);
    private final ReadOnlyProperty bannerContainer$delegate = ViewFinderKt.findView(this, R.id.bnr_contest_par);
    private final ReadOnlyProperty guideHeaderView$delegate = ViewFinderKt.findView(this, R.id.guide_header);
    private final ReadOnlyProperty coordinatorLayout$delegate = ViewFinderKt.findView(this, R.id.live_hall_banner_coordinator);
    private final ReadOnlyProperty loadingView$delegate = ViewFinderKt.findView(this, R.id.lyt_loading);
    private final ReadOnlyProperty errorLayout$delegate = ViewFinderKt.findView(this, R.id.lyt_error);
    private final ReadOnlyProperty netErrorView$delegate = ViewFinderKt.findView(this, R.id.tv_message_1);
    private final ReadOnlyProperty emptyContentView$delegate = ViewFinderKt.findView(this, R.id.tv_message_no_content);
    private final ReadOnlyProperty serverErrorView$delegate = ViewFinderKt.findView(this, R.id.tv_message_server_error);
    private final ReadOnlyProperty reloadButtonLayout$delegate = ViewFinderKt.findView(this, R.id.ll_nodata_refresh);
    /**
     * Becomes true the first time a non-empty banner list is shown. Until then
     * updateBannerPlayback does nothing, so lifecycle and app-bar callbacks that arrive before
     * data loads leave the banner alone.
     */
    private boolean hasBanner;
    /**
     * Entrance data from the last successful config. When it is null, the start button is hidden
     * and checkCanStartLive skips the showEntrance test.
     */
    private EntranceInfo entranceInfo;
    /**
     * Created on the first blocked start-live attempt and reused afterwards. Its content, button
     * and callback are set again before every show.
     */
    private MaterialDialog.Builder entranceDialog;

    private final String TAG = "LiveHallHomeFragment";
    /** Where the user came from, the "SOURCE" argument. */
    private String source = "";
    /**
     * Holds the config request and the guide-event subscription. onDestroyView calls clear rather
     * than dispose, so the container still accepts new disposables if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_live_hall_home, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, or no SOURCE key, source stays the empty string.
        if (getArguments() != null) {
            source = getArguments().getString("SOURCE", "");
        }
    }

    /** Disposed with the view. */
    protected void addDisposable(Disposable disposable) {
        // loadData and subscribeUserEvents use this, so their work ends when onDestroyView clears
        // the container.
        disposables.add(disposable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to the live SDK token stream with consumers that ignore values and errors.
        // Because an error consumer is passed, a failure goes to it instead of RxJava's default
        // error handling.
        subscribeLiveUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll when the page comes back to the foreground, paired with the stop in
        // onPause.
        this.updateBannerPlayback(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll whenever the fragment pauses. This does nothing before banners exist.
        this.updateBannerPlayback(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragment hide and show transactions, which change visibility without calling
        // onResume or onPause.
        if(hidden) {
            this.updateBannerPlayback(false);
        } else {
            this.updateBannerPlayback(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers hosts that report visibility through the user-visible hint. This can be called
        // before the view exists, but playback only touches the banner once hasBanner is true.
        if(isVisibleToUser) {
            this.updateBannerPlayback(true);
        } else {
            this.updateBannerPlayback(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops banner scrolling without checking hasBanner, then cancels the pending request and
        // event subscriptions, all before the base class tears down the view.
        getBannerView().stopAutoScroll();
        disposables.clear();
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onPrimary(boolean isFirstPrime) {
        super.onPrimary(isFirstPrime);
        // Runs only when the base passes isFirstPrime as true. bindListeners hides the start
        // button before loadData starts, so only updateEntrance can show it again.
        if(isFirstPrime) {
            this.logModuleExposure();
            this.bindListeners();
            subscribeUserEvents();
            loadData();
        }
    }

    @Override
    public String getCurrentPageName() {
        // Page name given to the base class. It matches the live_hall page used by the banner log
        // helpers.
        return "live_hall";
    }

    /**
     * Registers this fragment as the click listener for the five clickable views and ties banner
     * scrolling to app bar state changes.
     */
    private final void bindListeners() {
        // Stays hidden until a config with entrance info arrives.
        getStartLiveButton().setVisibility(View.GONE);
        getStartLiveButton().setOnClickListener(this);
        getTopStarsLayout().setOnClickListener(this);
        getTopGifterLayout().setOnClickListener(this);
        getGuideHeader().setOnClickListener(this);
        getReloadButtonLayout().setOnClickListener(this);
        getAppBarLayout().addOnOffsetChangedListener(new OffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                // State 1 resumes banner scrolling and state 2 stops it. Any other state leaves
                // scrolling as it is.
                switch(state) {
                    case 1:
                        LiveHallHomeFragment.this.updateBannerPlayback(true);
                        break;
                    case 2:
                        LiveHallHomeFragment.this.updateBannerPlayback(false);
                }

            }
        });
    }

    /**
     * Hides the content and error layouts as well as showing the spinner, so a reload started from
     * the error screen begins in a clean state.
     */
    private final void showLoadingState() {
        getCoordinatorLayout().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
    }

    /**
     * Example: code 500 sets the text to the common_server_error string followed by "(code: 500)".
     * Inside the error layout only the server-error message is visible, and the empty and network
     * messages are hidden.
     */
    private final void showErrorState(int code) {
        getServerErrorView().setText(ResourceUtils.getString(R.string.common_server_error) + "(code: " + code + ")");
        getCoordinatorLayout().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.VISIBLE);
        getEmptyContentView().setVisibility(View.GONE);
        getNetErrorView().setVisibility(View.GONE);
        getServerErrorView().setVisibility(View.VISIBLE);
        getLoadingView().setVisibility(View.GONE);
    }

    /**
     * Shows the error layout with only the network-error message visible and hides content and
     * spinner. loadData calls it when the request reports a network error.
     */
    private final void showContentState() {
        getCoordinatorLayout().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.VISIBLE);
        getEmptyContentView().setVisibility(View.GONE);
        getNetErrorView().setVisibility(View.VISIBLE);
        getServerErrorView().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.GONE);
    }

    /**
     * Keeps two pages on each side of the current one alive and builds category pages with the
     * current source. The adapter uses the child fragment manager, so those pages belong to this
     * fragment.
     */
    private final void showCategories(List<LiveCategory> categoryList) {
        getViewPager().setOffscreenPageLimit(2);
        getViewPager().setAdapter(new LiveCategoryPagerAdapter(this.getChildFragmentManager(), this.source, categoryList));
        getTabLayout().setViewPager(getViewPager());
        // Opens on the first category, or on the last one under a right-to-left layout. Example:
        // with 5 categories in RTL, the pager starts at index 4.
        getViewPager().setCurrentItem(ResourceUtils.isRtlLayout() ? categoryList.size() - 1 : 0, false);
    }

    /**
     * Does nothing until showBanners has set hasBanner. After that, true starts auto-scroll and
     * false stops it.
     */
    private final void updateBannerPlayback(boolean running) {
        if(this.hasBanner) {
            BannerView it = getBannerView();
            if(running) {
                it.startAutoScroll();
            } else {
                it.stopAutoScroll();
            }
        }

    }

    private final void subscribeLiveUpdates() {
        LiveSdkInitializer.instance.getTokenObservable().subscribe(StringConsumer.INSTANCE, ThrowableConsumer.INSTANCE);
    }

    /**
     * Top stars opens ranking type 0 and top gifters opens type 1. Reload runs loadData again,
     * which first returns to the loading view. The start button and the guide header both hide the
     * guide header first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.guide_header) {
            hideGuideHeader();
        } else if(id == R.id.btn_start_live) {
            onStartLiveClicked();
        } else if(id == R.id.llyt_live_hall_home_item_top_stars) {
            ActivityJumpUtil.openRanking(this.getActivity(), 0);
        } else if(id == R.id.llyt_live_hall_home_item_top_gifters) {
            ActivityJumpUtil.openRanking(this.getActivity(), 1);
        } else if(id == R.id.ll_nodata_refresh) {
            this.loadData();
        }

    }

    private final void subscribeUserEvents() {
        // The subscription goes into disposables, so it ends with the view. Each event passes
        // through CacheTransformers' io-to-main transformer before reaching the consumer.
        addDisposable(EventBus.getInstance().observeSticky(LiveGuideEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer<LiveGuideEvent>() {
            @Override
            public void accept(LiveGuideEvent it) {
                // The header is shown only while the account's guide flag is set, and the flag is
                // then cleared. Later events therefore leave the header as it is.
                if(UserAccountHelper.INSTANCE.isLiveGuideNeeded()) {
                    getGuideHeader().setVisibility(View.VISIBLE);
                    UserAccountHelper.INSTANCE.setLiveGuideNeeded(false);
                }

            }
        }));
    }

    /**
     * Shows the spinner, then requests the hall config. A success with a model fills the page, a
     * server failure shows the error with its code, and a network error shows the network message.
     * A null model leaves the spinner showing.
     */
    private final void loadData() {
        this.showLoadingState();
        ApiObserver<LiveIndexConfigResponse> subscribe = new ApiObserver<LiveIndexConfigResponse>() {
            @Override
            public void onSuccess(LiveIndexConfigResponse model) {
                if(model != null) {
                    LogUtils2.debug(LiveHallHomeFragment.this.TAG, "loadData : " + model.toString());
                    showHallData(model);
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                showErrorState(code);
            }

            @Override
            public void onNetworkError() {
                showContentState();
            }
        };
        LiveRepository.INSTANCE.loadIndexConfig(subscribe);
        // Adding the request's disposable means that leaving the view cancels any result still
        // pending.
        addDisposable(subscribe.getDisposable());
    }

    /**
     * Switches to the content view, then applies the entrance, banners and categories from the
     * same response.
     */
    private final void showHallData(LiveIndexConfigResponse model) {
        getCoordinatorLayout().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        getLoadingView().setVisibility(View.GONE);
        this.updateEntrance(model.getEntranceInfo());
        this.showBanners(model.getBannerList());
        List<LiveCategory> categoryList = model.getCategoryList();
        this.showCategories(categoryList);
    }

    /**
     * Hides any guide header, starts the login check with the generic tip and calls startLive only
     * on a true result. The click, with the current network type, is logged as soon as the check
     * has been started, whatever its outcome.
     */
    private final void onStartLiveClicked() {
        hideGuideHeader();
        (new LoginChecker(this.getActivity())).checkLogin(true, LoginConstants.TIP_OTHER).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean it) {
                if(it.booleanValue()) {
                    startLive();
                }

            }
        });
        HashMap<String, Object> params = new HashMap<>();
        String networkType = NetworkUtils3.getNetworkType(App.INSTANCE);
        params.put("network", networkType);
        EventLogger.getInstance().logClick("popular_live", "livemusic", this.source, params);
    }

    private final void hideGuideHeader() {
        // Only a visible header is changed (8 is View.GONE), so an invisible one stays invisible.
        if(getGuideHeader().getVisibility() == View.VISIBLE) {
            getGuideHeader().setVisibility(8);
        }

    }

    private final void startLive() {
        Log.d(TAG, "mBtnStartLive");
        // The default live room opens only when checkCanStartLive returns true.
        if(this.checkCanStartLive()) {
            ActivityJumpUtil.openLiveRoomDefault(this.getContext());
        }

    }

    /**
     * Stores the entrance for checkCanStartLive. Any non-null entrance shows the start button,
     * even one whose showEntrance later blocks starting.
     */
    private final void updateEntrance(EntranceInfo entranceInfo) {
        this.entranceInfo = entranceInfo;
        getStartLiveButton().setVisibility(entranceInfo == null ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty list hides the banner container and leaves hasBanner unchanged. Otherwise
     * the banners are set and a listener logs clicks and shows with 1-based positions. Example:
     * tapping the third banner opens its url and logs index 3. Because indexOf is used, an item
     * equal to an earlier one reports the earlier position.
     */
    private final void showBanners(final List<? extends BannerBean> bannerBeans) {
        if(bannerBeans != null && !bannerBeans.isEmpty()) {
            getBannerContainer().setVisibility(View.VISIBLE);
            ArrayList<String> urls = new ArrayList<>();
            for(BannerBean bean : bannerBeans) {
                urls.add(bean.bannerImage);
            }

            getBannerView().setBanner(bannerBeans);
            getBannerView().setListener(new BannerView.BannerListener() {
                @Override
                public void onBannerClick(BannerBean model) {
                    DeepLinkHandler deepLinkHandler = DeepLinkHandler.INSTANCE;
                    Context context = LiveHallHomeFragment.this.getContext();
                    deepLinkHandler.openUrl(context, model.url);
                    HashMap<String, Object> pa = new HashMap<>();
                    pa.put("banner_id", model.id);
                    pa.put("index", bannerBeans.indexOf(model) + 1);
                    logEvent("banner", pa);
                }

                @Override
                public void onBannerShow(BannerBean model) {
                    HashMap<String, Object> pa = new HashMap<>();
                    pa.put("banner_id", model.id);
                    pa.put("index", bannerBeans.indexOf(model) + 1);
                    String source = LiveHallHomeFragment.this.source;
                    logEventWithSource("banner", source, pa);
                }
            });
            // Set only after the banners and listener are in place, so later playback calls act on
            // a filled banner view.
            this.hasBanner = true;
        } else {
            getBannerContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Each getter reads its delegate with the viewProperties entry at the same index. The cast
     * assumes the layout's view has this type, and a mismatch throws ClassCastException.
     */
    private final AppBarLayout getAppBarLayout() {
        return (AppBarLayout)this.appBarLayoutView$delegate.getValue(this, viewProperties[0]);
    }

    private final BannerView getBannerView() {
        return (BannerView)this.bannerView$delegate.getValue(this, viewProperties[1]);
    }

    private final LinearLayout getTopStarsLayout() {
        return (LinearLayout)this.topStarsLayout$delegate.getValue(this, viewProperties[2]);
    }

    private final LinearLayout getTopGifterLayout() {
        return (LinearLayout)this.topGifterLayout$delegate.getValue(this, viewProperties[3]);
    }

    private final SlidingTabLayout getTabLayout() {
        return (SlidingTabLayout)this.tabLayout$delegate.getValue(this, viewProperties[4]);
    }

    private final ViewPager getViewPager() {
        return (ViewPager)this.viewPager$delegate.getValue(this, viewProperties[5]);
    }

    private final ImageView getStartLiveButton() {
        return (ImageView)this.startLiveButton$delegate.getValue(this, viewProperties[6]);
    }

    private final EnhancedRelativeLayout getBannerContainer() {
        return (EnhancedRelativeLayout)this.bannerContainer$delegate.getValue(this, viewProperties[7]);
    }

    private final EnhancedRelativeLayout getGuideHeader() {
        return (EnhancedRelativeLayout)this.guideHeaderView$delegate.getValue(this, viewProperties[8]);
    }

    private final CoordinatorLayout getCoordinatorLayout() {
        return (CoordinatorLayout)this.coordinatorLayout$delegate.getValue(this, viewProperties[9]);
    }

    private final STLoadingView getLoadingView() {
        return (STLoadingView)this.loadingView$delegate.getValue(this, viewProperties[10]);
    }

    private final View getErrorLayout() {
        return (View)this.errorLayout$delegate.getValue(this, viewProperties[11]);
    }

    private final View getNetErrorView() {
        return (View)this.netErrorView$delegate.getValue(this, viewProperties[12]);
    }

    private final View getEmptyContentView() {
        return (View)this.emptyContentView$delegate.getValue(this, viewProperties[13]);
    }

    private final TextView getServerErrorView() {
        return (TextView)this.serverErrorView$delegate.getValue(this, viewProperties[14]);
    }

    private final View getReloadButtonLayout() {
        return (View)this.reloadButtonLayout$delegate.getValue(this, viewProperties[15]);
    }

    /**
     * A null params becomes an empty map. Logs a show event under the live_hall page with the
     * caller's source.
     */
    private final void logEventWithSource(String type, String source, HashMap<String, Object> params) {
        HashMap<String, Object> map;
        if(params == null) {
            map = new HashMap<>();
        } else {
            map = params;
        }

        EventLogger.getInstance().logShow("live_hall", type, source, map);
    }

    /**
     * Same handling of params as logEventWithSource, but logs a click and passes a null source.
     */
    private final void logEvent(String type, HashMap<String, Object> params) {
        HashMap<String, Object> map;
        if(params == null) {
            map = new HashMap<>();
        } else {
            map = params;
        }

        EventLogger.getInstance().logClick("live_hall", type, null, map);
    }

    /**
     * Logs a visit to popular_live's live_module with the network type and source. onPrimary calls
     * it only on the first prime.
     */
    private final void logModuleExposure() {
        HashMap<String, Object> params = new HashMap<>();
        String networkType = NetworkUtils3.getNetworkType(App.INSTANCE);
        params.put("network", networkType);
        EventLogger.getInstance().logVisit("popular_live", "live_module", this.source, params);
    }

    /**
     * Returns false with no message when the activity is destroyed, false with a toast when the
     * network is unavailable, and false after showing a dialog when the entrance's showEntrance is
     * 0. A null entrance, or a null or nonzero showEntrance, allows starting.
     */
    private final boolean checkCanStartLive() {
        if(ActivityUtils.INSTANCE.isActivityDestroyed(this.getActivity())) {
            return false;
        } else if(!NetworkUtils3.isNetworkAvailable(this.getContext())) {
            CustomToast.makeText(this.getContext(), R.string.Report_Failure_tips, 1).show();
            return false;
        } else {
            if(this.entranceInfo != null) {
                Integer showEntrance = this.entranceInfo.getShowEntrance();
                if(showEntrance != null && showEntrance.intValue() == 0) {
                    if(this.entranceDialog == null) {
                        Context context = this.getContext();
                        this.entranceDialog = new MaterialDialog.Builder(context);
                    }

                    MaterialDialog.Builder builder = this.entranceDialog;

                    String message;
                    // Example: the message "x" becomes the dialog body "x". An empty or null
                    // message gives an empty body.
                    if(!TextUtils.isEmpty(this.entranceInfo.getMessage())) {
                        EntranceInfo info = this.entranceInfo;
                        message = String.valueOf(info != null ? info.getMessage() : null);
                    } else {
                        message = "";
                    }

                    builder.content(message);
                    builder.positiveText(ResourceUtils.getString(R.string.txt_confirm));
                    // The dialog cannot be cancelled by back or an outside tap. The confirm button
                    // has a callback that does nothing and closes the dialog through autoDismiss.
                    builder.autoDismiss(true);
                    builder.cancelable(false);
                    builder.onPositive(NoOpDialogCallback.INSTANCE);
                    // The activity is checked again before showing. The method returns false
                    // whether or not the dialog appears.
                    if(!ActivityUtils.INSTANCE.isActivityDestroyed(this.getActivity())) {
                        builder.show();
                    }

                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Empties cachedViews if it exists. onDestroyView calls it after super.onDestroyView.
     */
    public void clearCache() {
        if(this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

}
