/*
 * Declares the public surface of the dependency graph: inject methods that fill in the
 * dependencies of an object built elsewhere (an activity, fragment or service), and getters that
 * return objects the graph owns. DaggerApplicationComponent implements it and caches each getter's
 * object, so repeated calls return the same instance. An injected object has none of its
 * dependencies until its inject method has run.
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.activity.AboutActivity;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.feature.FeatureManager;
import com.lorrenia.quasato.general.latency.SearchHistoryManager;
import com.lorrenia.quasato.locker.Locker;
import com.lorrenia.quasato.player.PlayerApiHolder;
import com.lorrenia.quasato.playdetail.GiftViewController;
import com.lorrenia.quasato.profile.MeFragment;
import com.lorrenia.quasato.profile.OverviewFragment;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload2.MultipartFileUploader;
import com.lorrenia.quasato.test.TestActivity1;

public interface ApplicationComponent {

    /**
     * Returns the Context the AppModule was built with; a null one fails with NullPointerException
     * on the first call.
     */
    Context getContext();

    /**
     * In DaggerApplicationComponent this method and the MeFragment, ProfileActivity and
     * SingSongDetailActivity inject methods are no-ops, so those objects receive nothing from the
     * graph.
     */
    void injectAboutActivity(AboutActivity aboutActivity);

    void injectClearCacheActivity(ClearCacheActivity clearCachceActivity);

    void injectClearRecordingCacheActivity(ClearRecordingCacheActivity clearRecordingCacheActivity);

    void injectCountryActivity(CountryActivity countryActivity);

    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectSingSongDetailActivity(SingSongDetailActivity singSongDetailActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectWebViewActivity(WebViewActivity webViewActivity);

    void injectDiscoverFragment(DiscoverFragment discoverFragment);

    void injectUserChartActivity(UserChartActivity userChartActivity);

    void injectGiftViewController(GiftViewController giftViewController);

    /**
     * Fills a PlayerApiHolder; its injector is given only the API client provider.
     */
    void injectPrelinkHandler(PlayerApiHolder prelinkHandler);

    void injectOverviewFragment(OverviewFragment overviewFragment);

    void injectProfileActivity(ProfileActivity profileActivity);

    void injectMeFragment(MeFragment meFragment);

    void injectMultipartFileUploader(MultipartFileUploader muiltipartFileUploader);

    void injectBackgroundService(BackgroundService backgroundService);
    void injectTestActivity1(TestActivity1 activity1);

    /**
     * Returns the same client instance on every call within one component, because its provider
     * memoizes the first one built.
     */
    QuasaToApiClient getApiClient();

    /** The Retrofit service of {@link #getApiClient()}. */
    ApiService getApiService();


    /**
     * These getters reach the module's objects through memoizing providers. AppDataUtils and
     * EventBus come from their getInstance methods; the module builds the rest on first request.
     */
    AppDataUtils getCommonConfig();
    EventBus getEventBus();
    SearchHistoryManager getSearchHistoryManager();
    FeatureManager getFeatureManager();
    ReportTracker getReportTracker();
    Locker getLocker();
}
