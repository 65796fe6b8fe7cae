/*
 * Shows the launch screen, optionally with a configured image or video ad and a countdown, then
 * sends the user on to a deep link, the login page, the language page or MainActivity. On a first
 * boot where a deep link can already be opened, the layout is never set and the activity finishes
 * at once. Otherwise setupLaunch builds a SplashCountdown latch keyed on "splash_show" and
 * "splash_load", plus "synchronouslyConfig" when config must load first. The timer, video
 * completion, the skip button, an ad tap or a 100 ms delay count down the show key, and the
 * StateManager loader counts down the load key. The latch's completion callback, loadLaunchFlow or
 * the replacement set in handleLaunchClick, does the routing. onDestroy cancels pending requests,
 * stops the timer and releases the player.
 */
package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.applinks.AppLinkData;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.common.utils.LanguageUtils;
import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.config.FrameworkConfig;
import com.lorrenia.framework.state.LoaderCallback;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.log.BootTimeLogger;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.CountryCodes;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.framework.utils.performance.WatchFrameLayout;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.imageurl.ImageUrlResizer;
import com.lorrenia.quasato.OnClearFromRecentService;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.app.AppUtils;
import com.lorrenia.quasato.bean.AppConfigBean;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.common.notification.PushNotificationHelper;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.magicad.AdManager;
import com.lorrenia.quasato.trend.tabchannel.TrendTabsBean;
import com.lorrenia.quasato.user.UserAccountHelper;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.deeplink.DeferredLinkRepository;
import com.lorrenia.quasato.user.model.DeepLinkModel;
import com.lorrenia.quasato.util.ActivityHelper;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.util.latch.TaskLatch;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;

public class SplashActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Fields bound by ButterKnife.bind in onCreate; they stay null on the direct deep-link path,
     * where no layout is set.
     */
    @BindView(R.id.root_watch_layout)
    WatchFrameLayout mWatchFrameLayout;
    @BindView(R.id.iv_launch_bg)
    ImageView mLaunchImageView;
    @BindView(R.id.surfaceview_launch_bg)
    SurfaceView mSurfaceView;
    @BindView(R.id.launch_timing_count)
    TextView timingText;
    @BindView(R.id.ll_launch_timing)
    View timingView;
    @BindView(R.id.iv_launch_logo)
    ImageView mLaunchLogo;
    @BindView(R.id.iv_launch_bg_tvp)
    View mIvLaunchBgTvp;

    @BindView(R.id.fl_adcontainer_activity_splash)
    FrameLayout mFlAdContainer;

    /**
     * Injected by injectSplashActivity in onCreate; it holds the cached launch ad values and the
     * launched flag.
     */
    AppDataUtils configStore;

    private MediaPlayer mediaPlayer;
    private String videoUrl;
    /**
     * Seconds left on the image ad timer; set to showTime + 1 and decremented by timingHandler.
     */
    private int remainingSeconds;
    private String clickAction = "";
    private boolean isDestroyed;
    /**
     * Set when the user presses skip, so the delayed show step and the timer do not count down
     * "splash_show" a second time.
     */
    private boolean isSkipped = false;
    private String requestTimeKey = "splash_req_time";
    private LoadingDialog lifecycleHelper = new LoadingDialog(this);
    private PushNotificationHelper splashHelper = new PushNotificationHelper();
    private SplashCountdown countdown;

    private CompositeDisposable disposables;
    private QuasaToApiClient apiService = QuasaToApplication.getApplicationComponent().getApiClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final long splashStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        QuasaToApplication.getApplicationComponent().injectSplashActivity(this);

        // Opening from the launcher while the task already has other activities only closes this
        // instance, so the existing task comes back to the front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // 第一次启动如果是外链打开，直接处理 deep link，不显示启动页
        if (StateManager.getInstance().isFirstBoot() && handleDeepLink()) {
            LogUtils2.debug(requestTimeKey, "direct show deep link");
        } else {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);

            setupLaunch();

            // Logs boot time on draw: a cold boot counts from the StateManager create time, a hot
            // one from the start of this onCreate. Clearing the cold flag afterwards makes any
            // later call log as a hot boot.
            mWatchFrameLayout.setOnDispatchDrawListener(() -> {
                final long now = System.currentTimeMillis();
                //判断是否是冷启动
                final long bootCostTime = now - StateManager.getInstance().getCreateTime();
                if (StateManager.getInstance().isColdBoot()) {
                    BootTimeLogger.logColdBootTime(bootCostTime);
                } else {
                    BootTimeLogger.logHotBootTime(now - splashStartTime);
                }
                //当onDispatch方法调用之后标记启动已完成
                StateManager.getInstance().setColdBoot(false);
            });

            // startService can throw when the app may not start services; the error goes to Bugly
            // instead of crashing onCreate.
            try {
                Intent intent = new Intent(getBaseContext(), OnClearFromRecentService.class);
                startService(intent);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Acts only when isLoggedIn() is true. Candidates are tried in order: deferred link, intent
     * data, notification click, pending notification. The first one opened finishes the activity
     * and returns true. When called from onCreate the deferred link is still null, because
     * fetchDeferredDeepLink has not run yet.
     */
    private boolean handleDeepLink() {
        boolean handled = false;
        if (UserManager.INSTANCE.isLoggedIn()) {
            if (!TextUtils.isEmpty(deepLink)
                    && DeepLinkHandler.INSTANCE.tryOpenByRouter(this, deepLink, null)) {
                EventLogger.getInstance().sendLog(null, "load", deepLink, "firstBootDeepLink", null);
                finish();
                handled = true;
            } else if (getIntent().getData() != null
                    && DeepLinkHandler.INSTANCE.tryOpenByRouter(this, getIntent().getData().toString(), null)) {
                EventLogger.getInstance().sendLog(null, "load", getIntent().getData().toString(), "deeplink", null);
                finish();
                handled = true;
            } else if (splashHelper.handlePushIntent(this)) {
                finish();
                handled = true;
            } else if (splashHelper.openSmIdLink(this)) {
                finish();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Creates the container lazily, including after disposeRequests has nulled it, so callers
     * never have to check for null.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private void disposeRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // When the video ends, its share of the wait is done, so the show key of the latch is
            // counted down.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    countdown.countDown("splash_show");
                }
            });
        }
    }

    @OnClick(R.id.ll_launch_timing)
    public void clickSkip() {
        // Index 2 marks a skip-button click; ad taps log index 1.
        logSplashClick(clickAction, 2);
        releasePlayer();
        isSkipped = true;
        countdown.countDown("splash_show");
    }

    @Override
    protected void onResume() {
        // If super.onResume throws, the error is swallowed and mCalled is set by hand so the
        // framework's super-call check still passes.
        try {
            super.onResume();
        } catch (Exception e) {
            markActivityCalled();
        }

        // Restarts the ad video from the beginning after onPause has stopped it; playVideo resets
        // the player first, so a stopped player can be prepared again.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            if (!mediaPlayer.isPlaying()) {
                playVideo(videoUrl);
            }
        }
        AppUtils.onAppResumed();
    }

    /**
     * super.onResume() 抛出异常时，标记 mCalled，避免系统认为没有调用 super
     */
    private void markActivityCalled() {
        // Any reflection failure is only printed, and the activity continues.
        try {
            Field fieldCalled = Activity.class.getDeclaredField("mCalled");
            fieldCalled.setAccessible(true);
            fieldCalled.setBoolean(this, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop leaves the player unusable until reset, which playVideo does on the next onResume.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            lifecycleHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and timer messages removed first, so no callback routes or counts
        // down after the activity is gone.
        disposeRequests();
        timingHandler.removeCallbacksAndMessages(null);
        // Ads are released under this instance's hashCode as the key.
        AdManager.INSTANCE.releaseAds(SplashActivity.this.hashCode());
        lifecycleHelper.dismiss();
        isDestroyed = true;
        releasePlayer();
        StateManager.getInstance().updateState(2);
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // The completion listener is cleared first, so pausing or releasing cannot count down
            // the latch. The field is nulled before the handoff so that onResume or playVideo
            // never touch a player that TaskExecutor is about to release.
            final MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            TaskExecutor.start(new ReleasePlayerTask(mp));
        }
    }

    /**
     * Runs when the countdown completes. If logged in, it continues with deep link or main. In a
     * supported region it goes to the login page. Otherwise it waits for waitForLogin(false) and
     * routes on that boolean.
     */
    private void loadLaunchFlow() {
        // isInSupportedRegion is evaluated once, when the chain is built, not at subscription. The
        // disposable is tracked so onDestroy can cancel a pending waitForLogin.
        Disposable disposable = Observable.just(isInSupportedRegion())
                .flatMap(show -> {
                    if (UserManager.INSTANCE.isLoggedIn()) {
                        return Observable.just(true);
                    } else if (show) {
                        return Observable.just(false);
                    } else {
                        return UserManager.INSTANCE.waitForLogin(false);
                    }
                })
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (!handleDeepLink()) {
                            // The launched flag is set only on the route that goes to the language
                            // page or MainActivity, not when a deep link or the login page opens.
                            configStore.markLaunched();
                            navigateAfterSplash();
                        }
                    } else {
                        ActivityJumpUtil.openLoginPage(SplashActivity.this,
                                getIntent().getData() != null ? getIntent().getData().toString() : null);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                });
        addDisposable(disposable);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The "SOURCE" extra tells MainActivity that this splash screen opened it.
        intent.putExtra("SOURCE", "splash_video_cover");
        startActivity(intent);
        finish();
    }

    private void setupLaunch() {
        // Runs first so the deferred deep link callback can fill deepLink before loadLaunchFlow
        // calls handleDeepLink.
        fetchDeferredDeepLink();
        // Replaces the listener ButterKnife set on the skip view, so skip taps arrive in onClick.
        timingView.setOnClickListener(this);
        countdown = new SplashCountdown();

        boolean loadConfigSync = FrameworkConfig.LanguagePrefs.shouldLoadConfigSync();
        if (loadConfigSync) {
            // The extra key holds the latch open until config has loaded. On success the sync flag
            // is cleared so later launches load config in the background. If interceptLaunch
            // returns true, the key is never counted down and this activity does not route on its
            // own. An error counts the key down so the launch is not blocked.
            countdown.addKey("synchronouslyConfig");
            ConfigRepository.INSTANCE.loadConfig(new BaseApiCallback<AppConfigBean>() {
                @Override
                public void onSuccess(AppConfigBean configBean) {
                    FrameworkConfig.LanguagePrefs.setLoadConfigSync(false);
                    ActivityHelper.ConfigStore.saveConfig(configBean);
                    boolean shouldCountDownConfig = !ActivityHelper.ConfigStore.interceptLaunch(SplashActivity.this, false);
                    if (shouldCountDownConfig) {
                        countdown.countDown("synchronouslyConfig");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtils2.error(errorMsg);
                    countdown.countDown("synchronouslyConfig");
                }
            });
        } else {
            // Background load that only saves the config and never touches the latch.
            ConfigRepository.INSTANCE.loadConfig(new ConfigCallback()); // 异步后台加载config
        }
        // Warms the config and the "trend_tabs" cache while the user is logged in; errors are
        // ignored.
        if (UserManager.INSTANCE.isLoggedIn()) {
            // Warms config and the trend_tabs cache while logged in. Errors are ignored.
            ConfigRepository.INSTANCE.prefetch();
            RxExtKt.subscribeIgnoringErrors(apiService.getTrendTabs().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(CacheTransformers.cacheTransformer("trend_tabs", TrendTabsBean.class)));
        }

        countdown.setOnComplete(this::loadLaunchFlow);

        AppConfigBean.LaunchImgBean launchImgBean = readLaunchAdConfig();

        // Ad media is skipped when the intent carries a supported deep-link scheme; the screen
        // then only waits 100 ms for the show step.
        if (launchImgBean.hasMedia() && !DeepLinkHandler.INSTANCE.isSupportedScheme(getIntent().getData())) {
            showLaunchMedia(launchImgBean);
        } else {
            if (AppConfig.instance.isTvpFlavor()) {
                mIvLaunchBgTvp.setVisibility(View.VISIBLE);
            }
            showSplashWithDelay();
        }
        registerLaunchCallback();
    }

    private void registerLaunchCallback() {
        // Loader 1 counts down "splash_load" on both success and failure, so a failed load still
        // lets the launch continue.
        StateManager.getInstance().startLoader(1, new LoaderCallback() {
            @Override
            public void onSuccess() {
                countdown.countDown("splash_load");
            }

            @Override
            public void onFailure(Exception ex) {
                countdown.countDown("splash_load");
            }
        });
    }

    private AppConfigBean.LaunchImgBean readLaunchAdConfig() {
        // Missing keys give an empty string or -1, which is the value stored when no ad is cached.
        AppConfigBean.LaunchImgBean img = new AppConfigBean.LaunchImgBean();
        img.mediaUrl = configStore.getString("ad_mediaurl", "");
        img.mediaType = configStore.getInt("ad_mediatype", -1);
        img.module = configStore.getString("ad_module", "");
        img.action = configStore.getString("ad_action", "");
        img.showTime = configStore.getInt("ad_showtime", -1);
        return img;
    }

    private void showLaunchMedia(AppConfigBean.LaunchImgBean launchImgBean) {
        // Media type 1 is an image and 2 is a video. Any other value shows no ad and starts no
        // timer.
        if (launchImgBean.mediaType == 1) {
            timingView.setVisibility(View.VISIBLE);
            LogUtils2.info("==mediatype==img");
            mSurfaceView.setVisibility(View.GONE);
            mLaunchImageView.setVisibility(View.VISIBLE);
            // The extra second covers the first decrement. For example, showTime 3 gives 4; the
            // first message at 0 ms shows "3s", then 2, 1 and 0 follow a second apart, and the
            // fifth message reaches -1 and counts down, about 4 seconds in all.
            remainingSeconds = launchImgBean.showTime + 1;
            clickAction = launchImgBean.action;

            String url = launchImgBean.mediaUrl;
            // After destroy, the image is only preloaded into the cache with the application
            // context instead of being bound to this activity's view, and no show event is logged.
            if (isDestroyed) {
                GlideImageLoader.with(QuasaToApplication.getContext())
                        .load(ImageUrlResizer.withWidth(url, 720))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.LOW)
                        .preload();
            } else {
                GlideImageLoader.with(this)
                        .load(ImageUrlResizer.withWidth(url, 720))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder((Drawable) null)
                        .priority(Priority.LOW)
                        .into(mLaunchImageView);
                logSplashAction(launchImgBean.action);
            }

            timingHandler.sendEmptyMessageDelayed(0, 0);

        } else if (launchImgBean.mediaType == 2) {
            LogUtils2.info("==mediatype==video");
            timingView.setVisibility(View.VISIBLE);
            videoUrl = launchImgBean.mediaUrl;
            clickAction = launchImgBean.action;

            if (!TextUtils.isEmpty(videoUrl)) {
                // The SurfaceHolder callback lets surfaceCreated attach the surface to the player
                // once it exists.
                mSurfaceView.getHolder().addCallback(this);
                mSurfaceView.setVisibility(View.VISIBLE);
                mLaunchImageView.setVisibility(View.GONE);
                if (mediaPlayer == null) {
                    initMediaPlayer();
                }
                playVideo(videoUrl);
                timingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showSplashWithDelay() {
        // Without a media ad, the show key is counted down after 100 ms unless the activity is
        // already released or the user has skipped.
        int delay = 100;
        mWatchFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isActivityReleased = ActivityUtils.isReleased(SplashActivity.this);
                if (!isActivityReleased && !isSkipped) {
                    countdown.countDown("splash_show");
                }
            }
        }, delay);
    }

    @OnClick(R.id.iv_launch_bg)
    public void clickLunchImg() {
        handleLaunchClick();
    }

    @OnClick(R.id.surfaceview_launch_bg)
    public void clickLunchVideo() {
        handleLaunchClick();
    }

    private void logSplashClick(String action, int position) {
        // Index is 1 for a tap on the ad media and 2 for the skip button.
        ArrayMap<String, Object> map = new ArrayMap<>(2);
        map.put("action", action);
        map.put("index", position);
        EventLogger.getInstance().logClick("splash", null, null, map);
    }

    private void logSplashAction(String action) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("action", action);
        EventLogger.getInstance().logShow("splash", null, null, map);
    }

    private void playVideo(String url) {
        try {
            if (mediaPlayer != null) {
                // reset returns the player to its idle state, so a player that has played or been
                // stopped can take a new data source. An IOException is only printed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deferred deep link from Facebook or DeferredLinkRepository. handleDeepLink tries it before
     * the intent data.
     */
    private String deepLink = null;

    /**
     * 监测登录状态前 获取facebook 应用内deep link
     */
    private void fetchDeferredDeepLink() {
        // Tried only on the first launch, and only when the device allows deferred links. The
        // first-launch flag is cleared right after, whether or not a fetch ran.
        if (FrameworkConfig.LanguagePrefs.isFirstLaunch() && DeviceUtils.isDeferredLinkEnabled()) {

            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
                if (appLinkData != null) {
                    // This local variable shadows the field; this.deepLink below writes the
                    // activity field, since a lambda's this is the enclosing activity.
                    String deepLink = appLinkData.getTargetUri().toString();
                    // A link that carries an invite code only stores that code; any other link is
                    // kept for routing and marks the deferred link flag.
                    String inviteCode = SmLinks.builder.extractCode(deepLink);
                    if (inviteCode != null && !TextUtils.isEmpty(inviteCode)) {
                        Log.v("DeferLink", "fetchDeferredAppLinkData: code = " + inviteCode);
                        FrameworkConfig.LanguagePrefs.setInviteCode(inviteCode);
                        EventLogger.getInstance().logSplashDeeplink("facebook", deepLink);
                    } else {
                        this.deepLink = deepLink;
                        UserAccountHelper.INSTANCE.setDeferredDeepLinkFlag(true);
                        EventLogger.getInstance().logLoginRequest(true, deepLink);
                    }

                } else if (UserManager.INSTANCE.isLoggedIn()) {
                    // Without Facebook data, a logged-in user's deferred link is requested from
                    // DeferredLinkRepository and decoded before it is stored. Failures and network
                    // errors are ignored.
                    DeferredLinkRepository.INSTANCE.fetchDeferredLink(this).subscribe(new ApiObserver<DeepLinkModel>() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(DeepLinkModel fbLink) {
                            if (!TextUtils.isEmpty(fbLink.deepLink)) {
                                fbLink.deepLink = DeferredLinkRepository.INSTANCE.decodeDeepLink(fbLink.deepLink);
                                SplashActivity.this.deepLink = fbLink.deepLink;
                                UserAccountHelper.INSTANCE.setDeferredDeepLinkFlag(true);
                                EventLogger.getInstance().logLoginRequest(true, fbLink.deepLink);
                            } else {
                                EventLogger.getInstance().logLoginRequest(false, null);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                        @Override
                        public void onNetworkError() {

                        }
                    });
                }
            });
        }
        FrameworkConfig.LanguagePrefs.setFirstLaunch(false);
    }


    private boolean isInSupportedRegion() {
        // A forced login guide always counts as supported. Otherwise the country code must match
        // an entry in the list, ignoring case; for example "id" matches "ID". An empty code
        // returns false.
        if (AppConfig.instance.isLoginGuideForced()) {
            return true;
        } else {
            boolean show = false;
            String country = ToastHelper.getCountryCode();
            if (!TextUtils.isEmpty(country)) {
                for (String code : CountryCodes.INSTANCE.getWestAsiaAndIndonesiaCountries()) {
                    if (country.equalsIgnoreCase(code)) {
                        show = true;
                        break;
                    }
                }
            }
            return show;
        }
    }

    private void handleLaunchClick() {
        // With no click action the tap does nothing. Otherwise the completion callback is replaced
        // and the show key counted down, so the ad target opens as soon as the latch completes.
        if (!TextUtils.isEmpty(clickAction)) {
            countdown.setOnComplete(() -> {

                // Stops the ad timer so it cannot count down again after the tap.
                timingHandler.removeCallbacksAndMessages(null);
                logSplashClick(clickAction, 1);
                Disposable disposable = Observable.just(isInSupportedRegion())
                        .flatMap(guide -> {
                            if (UserManager.INSTANCE.isLoggedIn()) {
                                return Observable.just(true);
                            } else if (guide) {
                                return Observable.just(false);
                            } else {
                                return UserManager.INSTANCE.waitForLogin(false);
                            }
                        }).subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (clickAction.startsWith("http://") || clickAction.startsWith("https://")) {
                                    DeepLinkHandler.INSTANCE.openUrl(this, clickAction);
                                } else if (clickAction.startsWith("sm://")) {
                                    DeepLinkHandler.INSTANCE.openUrl(this, clickAction);
                                }
                            } else {
                                // The login page receives the ad action, not the intent data that
                                // loadLaunchFlow passes.
                                ActivityJumpUtil.openLoginPage(SplashActivity.this, clickAction);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            finish();
                        });
                addDisposable(disposable);
            });
            countdown.countDown("splash_show");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The player may be created after this callback; in that case no surface is set here.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_launch_timing:
                // Same steps as clickSkip, with a guard against a null countdown.
                logSplashClick(clickAction, 2);
                releasePlayer();
                isSkipped = true;
                if (countdown != null) {
                    countdown.countDown("splash_show");
                }
                break;
        }
    }

    private void navigateAfterSplash() {
        // An empty applied language sends the flow through the content config check; any applied
        // language goes straight to MainActivity.
        boolean langApplied = TextUtils.isEmpty(FrameworkConfig.LanguagePrefs.getAppliedLanguage());
        if (langApplied) {
            fetchContentConfig();
        } else {
            openMainActivity();
        }
    }

    private void fetchContentConfig() {
        final ApiObserver<ContentConfigBean> configCallBack = new ApiObserver<ContentConfigBean>() {
            @Override
            public void onSuccess(ContentConfigBean contentConfig) {
                handleContentConfig(contentConfig);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                // A failed request or a network error still opens MainActivity, so the user is
                // never left on the splash screen.
                openMainActivity();
            }

            @Override
            public void onNetworkError() {
                openMainActivity();
            }
        };
        apiService.getContentConfig().compose(CacheTransformers.getIoToMainTransformer()).subscribe(configCallBack);
    }

    private void handleContentConfig(ContentConfigBean contentConfig) {
        // The language page opens only when the config asks for it and the deferred language is
        // unknown to LanguageUtils; otherwise MainActivity opens.
        if (contentConfig != null && contentConfig.isShowNuxLangPageWrap()) {
            if (!LanguageUtils.INSTANCE.hasLanguage(FrameworkConfig.LanguagePrefs.getNuxDeferLanguage())) {
                ActivityJumpUtil.openNuxLanguage(this);
                finish();
            } else {
                openMainActivity();
            }
        } else {
            if (!TextUtils.isEmpty(FrameworkConfig.LanguagePrefs.getNuxDeferLanguage())) {
                // Records that a deferred language was set but the language page was not needed.
                EventLogger.getInstance().logClickInCurrentPage("nux_language_apply_defer", CollectionUtils.mapOf("result", "noNeed", "code", ""));
            }
            openMainActivity();
        }
    }

    /**
     * Created during construction on the main thread, so messages run on the main looper and can
     * update timingText. Only what 0 is used, sent once by showLaunchMedia and then again every
     * second.
     */
    private Handler timingHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                remainingSeconds--;

                LogUtils2.debug(requestTimeKey, "===showTime===" + remainingSeconds);
                if (remainingSeconds < 0) {
                    // Skipping has already counted down the show key, so the timer does not count
                    // it again.
                    if (!isSkipped) {
                        countdown.countDown("splash_show");
                    }
                } else {
                    // Each tick shows the seconds left, for example "\t2s", and schedules the next
                    // tick one second later.
                    timingText.setText("\t" + remainingSeconds + "s");
                    timingHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };


    /**
     * Latch whose completion routes the launch; setupLaunch can add "synchronouslyConfig" as a
     * third key.
     */
    private class SplashCountdown extends TaskLatch {
        public SplashCountdown() {
            super("splash_show", "splash_load");
        }
    }

    /**
     * Static so the background config load holds no reference to the activity.
     */
    private static class ConfigCallback extends BaseApiCallback<AppConfigBean> {
        @Override
        public void onSuccess(AppConfigBean configBean) {
            ActivityHelper.ConfigStore.saveConfig(configBean);
        }

        @Override
        public void onError(String errorMsg) {
            LogUtils2.error(errorMsg);
        }
    }

    /**
     * Static and holding only the player, so the release task does not keep the destroyed activity
     * alive.
     */
    private static class ReleasePlayerTask implements Runnable {
        private MediaPlayer mediaPlayer;

        ReleasePlayerTask(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }
}
