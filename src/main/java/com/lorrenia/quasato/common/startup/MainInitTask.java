/*
 * Main startup initialisation, run as StateLoader id 0; the class also serves as the app's
 * foreground observer. Early components and Firebase are set up in every process. The database and
 * uploader also start in a process whose name contains "uploader", and a "filedownloader" process
 * gets only the OkHttp download setup. Everything else runs only when the inherited ready flag is
 * true: first a long synchronous sequence, then a TaskExecutor block that ends with notifySuccess.
 * The foreground and background callbacks log session start and end, flush logs and post
 * AppStateEvent.
 */
package com.lorrenia.quasato.common.startup;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.FirebaseApp;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.quasato.app.AppBootstrap;
import com.quasato.lorrenia.capturefacade.ICaptureService;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.lorrenia.common.event.AppStateEvent;
import com.lorrenia.common.guide.GuideConfig;
import com.lorrenia.common.view.avatar.provider.AvatarRegistry;
import com.lorrenia.common.view.avatar.provider.DefaultAvatarFactory;
import com.lorrenia.config.TwitterKeys;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.cache.DiskCache;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.state.StateLoader;
import com.lorrenia.framework.router2.Router;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.NetworkStatusMonitor;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ProcessUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.utils.performance.PerformanceMonitor;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.log.AppLogger;
import com.lorrenia.recorderinterfacelib.IRecorderService;
import com.lorrenia.recorderinterfacelib.RecorderAnalytics;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.chatinterfacelib.IChatService;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.common.db.AppDbTable;
import com.lorrenia.quasato.common.init.AppInitHelper;
import com.lorrenia.quasato.config.ConfigHelper;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.config.StarterHelper;
import com.lorrenia.quasato.hashtag.HashtagRepository;
import com.lorrenia.quasato.player.PlayerActionReceiver;
import com.lorrenia.quasato.push.DeviceRegistrar;
import com.lorrenia.quasato.push.PushRegistrar;
import com.lorrenia.quasato.push.positionmanage.PushNotificationQueue;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.uploader.FileUtils;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity;
import com.lorrenia.quasato.user.guide.NuxGuideFriendsActivity;
import com.lorrenia.quasato.user.guide.NuxLanguageActivity;
import com.lorrenia.quasato.user.login.LoginPageActivity;
import com.lorrenia.quasato.util.AppForegroundManager;
import com.lorrenia.quasato.util.AutoCleanCrashHandler;
import com.lorrenia.quasato.util.ExperimentConfig;
import com.lorrenia.quasato.util.RxErrorHandler;
import com.lorrenia.zeldaplugin.provider.IService;
import com.lorrenia.zeldaplugin.provider.PluginManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainInitTask extends StateLoader implements AppForegroundManager.ForegroundObserver {

    /**
     * An empty anonymous subclass, so AppBootstrap receives the default callback behaviour.
     */
    private AppBootstrap.Callbacks lifecycleCallbacks = new AppBootstrap.Callbacks() {
    };

    @Override
    @com.quavarex.aopmagic.annotation.AopMethod
    protected void load() {
        initEarlyComponents();
        initFirebase();
        if (ready) {
            new AutoCleanCrashHandler().install(DeviceUtils.getChannel());
        }
        // The uploader process needs the database and the uploader as well, so this runs there
        // even when ready is false.
        if (ready || ProcessUtils.isProcessNameContains("uploader")) {
            FlowManager.init(FlowConfig.builder(getContext())
                    .addDatabaseConfig(DatabaseConfig.builder(AppDbTable.class).databaseName("app").build())
                    .build());
            FileUtils.INSTANCE.initUploader(getContext());
        }
        if (ready) {
            // Plain download setup for the ready process; the "filedownloader" process below uses
            // the OkHttp variant instead.
            com.lorrenia.framework.download.DownloadInitializer.init((Application) getContext());
        }
        if (ProcessUtils.isProcessNameContains("filedownloader")) {
            com.lorrenia.framework.download.DownloadInitializer.initWithOkHttp((Application) getContext());
        }
        if (ready) {
            com.nicaiya.stethohelper.a_2.a(getContext());
            initAnalytics();
            initUserTracking();
            initRxJavaPlugins();
            initNoop();
            initLocale();
            initPerformanceMonitor();
            initAppsFlyer();
            // Glide stores its request on views under this resource id, so the app's own view tags
            // do not collide with Glide's.
            ViewTarget.setTagId(R.string.app_name);
            ConfigHelper.INSTANCE.init(getContext());
            FirebaseApp.initializeApp(getContext());
            ExperimentConfig.init(getContext());
            AppForegroundManager.getInstance((Application) getContext()).register(this);
            registerPlayerReceiver();
            runStarterTask();
            com.quavarex.swipeback.SwipeManager.getInstance().init((Application) getContext());
            incrementLaunchCount();
            com.lorrenia.framework.gateway.Gateway.initialize();
            AvatarRegistry.INSTANCE.register(1, new DefaultAvatarFactory());
            com.quavarex.aopmagic.AopMagic.setEnabled(false);
            registerActivityLifecycle();
            registerProviders();
            PushNotificationQueue.instance.subscribeToUserPresent();
            // Success is reported only at the end of this block, after app data, push
            // registration, the login subscription, guide config and Twitter are set up. An
            // exception in an earlier step would leave notifySuccess uncalled.
            TaskExecutor.execute(() -> {
                AppDataUtils.initAppData();
                initPushManager();
                subscribeLoginEvents();
                GuideConfig.getInstance().load(getContext());
                initTwitter(getContext());
                notifySuccess();
            });
        } else {
            // Processes where ready is false finish at once, after only the work above.
            notifySuccess();
        }
    }

    /**
     * Builds a Twitter config from the TwitterKeys key and secret with debug logging on, and
     * initialises the Twitter SDK with it.
     */
    public void initTwitter(Context context) {
        TwitterConfig twitterConfig = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(TwitterKeys.INSTANCE.getTwitterKey(), TwitterKeys.INSTANCE.getTwitterSecret()))
                .debug(true)
                .build();
        Twitter.initialize(twitterConfig);
    }

    /**
     * Identifies this loader as 0 among the startup loaders; DelayedInitTask uses 2 and
     * SecondaryInitTask uses 3.
     */
    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    public void onForeground(long startTimeSec) {
        LogUtils2.debug("statistic", "became foreground");
        ChatFeatures.init(getContext());
        logSessionStart(startTimeSec);
        EventLogger.getInstance().uploadLog();
        EventBus.getInstance().post(new AppStateEvent(true));
    }

    @Override
    public void onBackground(long startTimeMills, long endTimeMills) {
        // The debug message and session_end both use end minus start as the duration. This side
        // also dispatches local Google Analytics hits before posting AppStateEvent(false).
        LogUtils2.debug("statistic", "become background " + (endTimeMills - startTimeMills));
        logSessionEnd(startTimeMills, endTimeMills);
        EventLogger.getInstance().uploadLog();
        GoogleAnalytics.getInstance(ToastHelper.getAppContext()).dispatchLocalHits();
        EventBus.getInstance().post(new AppStateEvent(false));
    }

    private void initEarlyComponents() {
        AppInitHelper.instance.init();
        AppBootstrap.init(getContext(), lifecycleCallbacks);
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(getContext());
    }

    private void initLocale() {
        AppDataUtils.getInstance().setLocale(Locale.getDefault());
        DeviceUtils.init(getContext());
    }

    private void initAnalytics() {
        NetworkStatusMonitor.getInstance(getContext()).start();
        EventLogger.getInstance().logAppCreate();
        EventLogger.getInstance().uploadLog();
        AppLogger.init(getContext());
    }

    @com.quavarex.aopmagic.annotation.AopMethod
    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().setDebugLog(false);
        // Only install conversion data drives behaviour, namely the install log and the deferred
        // deep link; the other callbacks just log.
        AppsFlyerLib.getInstance().init(ResourceUtils.getString2(R.string.appsflyer_dev_key), new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                Log.v("DeferLink", "onInstallConversionDataLoaded: " + conversionData);

                boolean isFirstLaunch = false;
                String deepLink = null;
                boolean isFromPartner = false;

                try {
                    // Attribute names match case-insensitively. is_first_launch goes through
                    // Boolean.parseBoolean, so only "true" in any case counts. af_dp supplies the
                    // deep link. The mere presence of af_status, media_source or campaign marks a
                    // partner install, whatever their values.
                    for (String attrName : conversionData.keySet()) {
                        Log.v("DeferLink", "attribute: " + attrName + " = " + conversionData.get(attrName));
                        if ("is_first_launch".equalsIgnoreCase(attrName)) {
                            isFirstLaunch = Boolean.parseBoolean(conversionData.get(attrName));
                        } else if ("af_dp".equalsIgnoreCase(attrName)) {
                            deepLink = conversionData.get(attrName);
                        } else if ("af_status".equalsIgnoreCase(attrName)) {
                            isFromPartner = true;
                        } else if ("media_source".equalsIgnoreCase(attrName)) {
                            isFromPartner = true;
                        } else if ("campaign".equalsIgnoreCase(attrName)) {
                            isFromPartner = true;
                        }
                    }
                    // Example: {is_first_launch: "true", media_source: any value} logs an
                    // AppsFlyer install; the same map with "false" logs nothing.
                    if (isFirstLaunch && isFromPartner) {
                        EventLogger.getInstance().logAppsFlyerInstall(conversionData);
                    }

                    // A deep link counts only on first launch: its parsed code is stored in
                    // AppConfig as the deferred code when non-empty.
                    if (isFirstLaunch && deepLink != null) {
                        EventLogger.getInstance().logSplashDeeplink("appsflyer", deepLink);
                        String code = SmLinks.INSTANCE.parseCode(deepLink);
                        Log.v("DeferLink", "onInstallConversionDataLoaded: code = " + code);
                        if (!TextUtils.isEmpty(code)) {
                            AppConfig.INSTANCE.setDeferredCode(code);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the map is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.v("AppsFlyer_4.8.14", "error getting conversion data: " + errorMessage);
            }


            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Log.v("AppsFlyer_4.8.14", "onAppOpenAttribution map: " + map);
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.v("AppsFlyer_4.8.14", "onAttributionFailure map: " + s);
            }
        }, getContext());
        // The device id becomes the AppsFlyer customer user id and is set before startTracking is
        // called.
        AppsFlyerLib.getInstance().setCustomerUserId(DeviceIdUtils.getDeviceId());
        AppsFlyerLib.getInstance().startTracking((Application) getContext());
    }

    /**
     * The disk cache is initialised with the current user id, or with "anonymousId" when no one is
     * logged in.
     */
    private void initUserTracking() {
        String uid = UserManager.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(uid)) {
            uid = "anonymousId";
        }
        DiskCache.getInstance().init(getContext(), uid);
        DataCache.getInstance().init(getContext());
    }

    /**
     * Installs RxErrorHandler as the global RxJava error handler; a failure to install it is
     * logged and startup continues.
     */
    private void initRxJavaPlugins() {
        try {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new RxErrorHandler());
        } catch (Throwable err) {
            LogUtils2.logException("initRxJavaPlugins()", err);
        }

    }

    private void initNoop() {

    }

    private void initPushManager() {
        PushRegistrar gcmManager = new PushRegistrar(QuasaToApplication.getAppContext());
        gcmManager.registerIfAvailable();
    }

    @SuppressLint("CheckResult")
    private void subscribeLoginEvents() {
        // Each login event calls DeviceRegistrar.registerDeviceIfStale, refreshes config and
        // hashtags, re-initialises chat and starts ReportTracker. The subscription is never
        // disposed here.
        UserManager.INSTANCE.observeLoginEvent().subscribe(loginEvent -> {
            DeviceRegistrar.registerDeviceIfStale();
            ConfigRepository.INSTANCE.refresh();
            HashtagRepository.INSTANCE.refresh();
            ChatFeatures.init(getContext());

            // start tracker
            ReportTracker.getInstance(getContext()).start();
        });
    }

    private void initPerformanceMonitor() {
        PerformanceMonitor.getInstance().init(getContext());
        PerformanceMonitor.getInstance().start();
    }

    /**
     * One receiver instance is registered through six separate filters, one call each, so it
     * handles play, pause, close, next, prev and activity.
     */
    private void registerPlayerReceiver() {
        PlayerActionReceiver playerReceiver = new PlayerActionReceiver();
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.play"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.pause"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.close"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.next"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.prev"));
        getContext().registerReceiver(playerReceiver, new IntentFilter("com.starmakerinteractive.starm.action.activity"));
    }

    private void runStarterTask() {
        StarterHelper starterHelper = new StarterHelper();
        starterHelper.start();
    }

    private void incrementLaunchCount() {
        long count = AppConfig.INSTANCE.getLaunchCount();
        // Pre-increment stores the old count plus one; for example, a stored 4 becomes 5.
        AppConfig.INSTANCE.setLaunchCount(++count);
    }

    /**
     * Sends session_start with the start time exactly as given, which onForeground supplies in
     * seconds.
     */
    public void logSessionStart(long startTimeSec) {
        Map<String, Object> event = new HashMap<>();
        event.put("start_timestamp", startTimeSec);
        EventLogger.getInstance().sendLog(null, "session_start", null, null, event);
    }

    /**
     * Sends start, end and their difference. Start 1,000 and end 61,000 give a duration of 60,000,
     * in the caller's units (milliseconds from onBackground).
     */
    public void logSessionEnd(long start_time, long end_time) {
        Map<String, Object> event = new HashMap<>();
        event.put("start_timestamp", start_time);
        event.put("end_timestamp", end_time);
        event.put("duration", end_time - start_time);
        EventLogger.getInstance().sendLog(null, "session_end", null, null, event);
    }

    private void registerActivityLifecycle() {
        // On each BaseActivity2 start, an activity that is the root of its task and not in the
        // list below gets SplashActivity launched on top when logged out, or MainActivity when
        // logged in.
        BaseActivity2.registerCallback(new BaseActivity2.ActivityCallback() {
            @Override
            public void onActivityStart(BaseActivity2 activity) {
                String activityList[] = {
                        MainActivity.class.getName(),
                        NuxGuideContactsActivity.class.getName(),
                        NuxGuideFriendsActivity.class.getName(),
                        NuxLanguageActivity.class.getName(),
                        LoginPageActivity.class.getName(),
                        RecorderAnalytics.getRecorderActivityName(),
                        SettingsActivity.class.getName(),
                };
                try {
                    boolean shouldStartSplash = true;
                    String className = activity.getClass().getName();

                    // Class names match case-insensitively. A match, such as SettingsActivity
                    // starting as task root, skips the launch.
                    for (String mClassName : activityList) {
                        if (className.equalsIgnoreCase(mClassName)) {
                            shouldStartSplash = false;
                            break;
                        }
                    }
                    if (shouldStartSplash && activity.isTaskRoot()) {
                        Intent openSplash = new Intent();
                        if (!UserManager.INSTANCE.isLoggedIn()){
                            openSplash.setClass(activity, SplashActivity.class);
                        } else {
                            openSplash.setClass(activity, MainActivity.class);
                        }
                        activity.startActivity(openSplash);
                    }
                } catch (Exception e) {
                    // Any failure while checking or launching is printed, and the started activity
                    // carries on.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Registers the startup and user router modules. When ready, it also registers the chat,
     * recorder and capture service interfaces, then loads the "ktvlib" and "livelib" plugins.
     */
    private void registerProviders() {
        Router.INSTANCE.registerModule(new StartupRouterModule());
        Router.INSTANCE.registerModule(new com.lorrenia.quasato.user.UserRouterModule());
        if (ready) {
            IService.Companion.register(IChatService.class);
            IService.Companion.register(IRecorderService.class);
            IService.Companion.register(ICaptureService.class);
            PluginManager.INSTANCE.loadPlugin("ktvlib");
            PluginManager.INSTANCE.loadPlugin("livelib");
        }
    }

}
