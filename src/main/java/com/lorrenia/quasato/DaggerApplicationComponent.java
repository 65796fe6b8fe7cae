/*
 * Builds and runs the application's dependency graph. The builder takes an AppModule, and
 * initialize wraps a Factory for each module method in DoubleCheck. DoubleCheck memoizes the first
 * value, so every getter returns one instance per component even where AppModule builds a new
 * object per call. Members injectors are then built from those shared providers. Each inject
 * method hands its target to the matching injector, or to a no-op injector for types that receive
 * nothing. A component is created only through builder().appModule(...).build().
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.activity.AboutActivity;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.activity.ClearCacheActivity_MembersInjector;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity_MembersInjector;
import com.lorrenia.quasato.activity.CountryActivity;
import com.lorrenia.quasato.activity.CountryActivity_MembersInjector;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SettingsActivity_MembersInjector;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.activity.SplashActivity_MembersInjector;
import com.lorrenia.quasato.activity.WebViewActivity;
import com.lorrenia.quasato.activity.WebViewActivity_MembersInjector;
import com.lorrenia.quasato.api.ApiService;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.discover.DiscoverFragment_MembersInjector;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.discover.UserChartActivity_MembersInjector;
import com.lorrenia.quasato.feature.FeatureManager;
import com.lorrenia.quasato.general.latency.SearchHistoryManager;
import com.lorrenia.quasato.locker.Locker;
import com.lorrenia.quasato.player.PlayerApiHolder;
import com.lorrenia.quasato.player.PlayerApiInjector;
import com.lorrenia.quasato.playdetail.GiftViewController;
import com.lorrenia.quasato.playdetail.GiftViewController_MembersInjector;
import com.lorrenia.quasato.profile.MeFragment;
import com.lorrenia.quasato.profile.OverviewFragment;
import com.lorrenia.quasato.profile.OverviewFragment_MembersInjector;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.BackgroundService_MembersInjector;
import com.lorrenia.quasato.publish.upload2.MultipartFileUploader;
import com.lorrenia.quasato.publish.upload2.UploaderMembersInjector;
import com.lorrenia.quasato.test.TestActivity1;
import com.lorrenia.quasato.test.TestActivity1_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * The constructor is private and initialize sets every field once, so a component is fully wired
 * before build returns it.
 */
@SuppressWarnings("unused")
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Each provider field holds a DoubleCheck around one module Factory; it is assigned once in
     * initialize and then read by the getters and injectors.
     */
    private Provider<Context> contextProvider;
    private Provider<QuasaToApiClient> apiClientProvider;
    private Provider<AppDataUtils> commonConfigProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<SearchHistoryManager> searchHistoryManagerProvider;
    private Provider<FeatureManager> featureManagerProvider;
    private Provider<ReportTracker> reportTrackerProvider;
    /**
     * Serves the Locker binding through LockerManagerFactory.
     */
    private Provider<Locker> lockerManagerProvider;
    /**
     * The injector fields are built from the provider fields, so several targets share the same
     * memoized AppDataUtils, API client and EventBus.
     */
    private MembersInjector<OverviewFragment> overviewFragmentMembersInjector;
    private MembersInjector<SplashActivity> splashActivityMembersInjector;
    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
    private MembersInjector<ClearCacheActivity> clearCacheActivityMembersInjector;
    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;
    private MembersInjector<BackgroundService> backgroundServiceMembersInjector;
    private MembersInjector<MultipartFileUploader> muiltipartFileUploaderMembersInjector;
    private MembersInjector<PlayerApiHolder> prelinkHandlerMembersInjector;
    private MembersInjector<ClearRecordingCacheActivity> clearRecordingCacheActivityMembersInjector;
    private MembersInjector<UserChartActivity> userChartActivityMembersInjector;
    private MembersInjector<DiscoverFragment> discoverFragmentMembersInjector;
    private MembersInjector<GiftViewController> giftViewControllerMembersInjector;
    private MembersInjector<CountryActivity> countryActivityMembersInjector;
    private MembersInjector<TestActivity1> testActivity1MembersInjector;

    /**
     * Private, so a component comes only from the builder, which has already verified that the
     * module is set; the assert runs only when assertions are enabled.
     */
    private DaggerApplicationComponent(DaggerApplicationComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a fresh builder on each call; components built from separate builders keep separate
     * instance caches.
     */
    public static DaggerApplicationComponentBuilder builder() {
        return new DaggerApplicationComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DaggerApplicationComponentBuilder builder) {

        // Every provider is assigned before any injector is created, because each injector's
        // create call reads the provider field's current value; moving an injector line above
        // these would pass it null.
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.applicationModule));
        // QuasaToApiClient is constructed from the Context on the first get() only; later calls
        // reuse it.
        this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.applicationModule));
        this.commonConfigProvider = DoubleCheck.provider(CommonConfigFactory.create(builder.applicationModule));
        this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(builder.applicationModule));
        // AppModule returns a new SearchHistoryManager on each call, but DoubleCheck keeps the
        // first one, so all callers of this component share one manager.
        this.searchHistoryManagerProvider = DoubleCheck.provider(SearchHistoryManagerFactory.create(builder.applicationModule));
        this.featureManagerProvider = DoubleCheck.provider(FeatureManagerFactory.create(builder.applicationModule));
        this.reportTrackerProvider = DoubleCheck.provider(ReportTrackerFactory.create(builder.applicationModule));
        this.lockerManagerProvider = DoubleCheck.provider(LockerManagerFactory.create(builder.applicationModule));
        // From here on, each injector receives only the providers its target is wired with; for
        // example, SettingsActivity gets the config and the API client, and DiscoverFragment gets
        // only the EventBus.
        this.overviewFragmentMembersInjector = OverviewFragment_MembersInjector.create(commonConfigProvider);
        this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(commonConfigProvider);
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(commonConfigProvider,
                apiClientProvider);
        this.clearCacheActivityMembersInjector = ClearCacheActivity_MembersInjector.create(commonConfigProvider);
        this.webViewActivityMembersInjector = WebViewActivity_MembersInjector.create(commonConfigProvider);
        this.backgroundServiceMembersInjector = BackgroundService_MembersInjector.create(apiClientProvider,
                commonConfigProvider);
        // UploaderMembersInjector and PlayerApiInjector follow the same create(provider) shape as
        // the _MembersInjector classes and take the API client provider.
        this.muiltipartFileUploaderMembersInjector = UploaderMembersInjector.create(apiClientProvider);
        this.prelinkHandlerMembersInjector = PlayerApiInjector.create(apiClientProvider);
        this.clearRecordingCacheActivityMembersInjector = ClearRecordingCacheActivity_MembersInjector
                .create(commonConfigProvider);
        this.userChartActivityMembersInjector = UserChartActivity_MembersInjector.create(eventBusProvider,
                commonConfigProvider);
        this.discoverFragmentMembersInjector = DiscoverFragment_MembersInjector.create(eventBusProvider);
        this.giftViewControllerMembersInjector = GiftViewController_MembersInjector.create(apiClientProvider);
        this.countryActivityMembersInjector = CountryActivity_MembersInjector.create(apiClientProvider);
        this.testActivity1MembersInjector = TestActivity1_MembersInjector.create(apiClientProvider, commonConfigProvider);
    }


    @Override
    public Context getContext() {
        // The Context is the one given to AppModule; a null there surfaces here as a
        // NullPointerException.
        return contextProvider.get();
    }

    @Override
    public QuasaToApiClient getApiClient() {
        // Builds QuasaToApiClient from the module's Context on the first call only.
        return apiClientProvider.get();
    }

    @Override
    public ApiService getApiService() {
        // Not memoized here: each call fetches the shared client, building it on first use, and
        // returns that client's getApiService result.
        return getApiClient().getApiService();
    }


    @Override
    public AppDataUtils getCommonConfig() {
        // Holds the AppDataUtils that getInstance returned on the first call; several injectors
        // share this provider.
        return commonConfigProvider.get();
    }

    @Override
    public EventBus getEventBus() {
        // Like the config getter, this returns whatever EventBus.getInstance gave on the first
        // request, held by the provider.
        return eventBusProvider.get();
    }

    @Override
    public SearchHistoryManager getSearchHistoryManager() {
        return searchHistoryManagerProvider.get();
    }

    @Override
    public FeatureManager getFeatureManager() {
        return featureManagerProvider.get();
    }

    @Override
    public ReportTracker getReportTracker() {
        return reportTrackerProvider.get();
    }

    @Override
    public Locker getLocker() {
        // One LockerImpl per component, created on the first call together with its LockerStore.
        return lockerManagerProvider.get();
    }

    @Override
    public void injectMeFragment(MeFragment meFragment) {
        // Uses a no-op injector, so the fragment is left unchanged; the same holds for the
        // SingSongDetailActivity, ProfileActivity and AboutActivity methods.
        MembersInjectors.<MeFragment>noOp().injectMembers(meFragment);
    }

    @Override
    public void injectOverviewFragment(OverviewFragment meFragment) {
        // The parameter is an OverviewFragment; its injector supplies only the config.
        overviewFragmentMembersInjector.injectMembers(meFragment);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void injectClearCacheActivity(ClearCacheActivity clearCacheActivity) {
        clearCacheActivityMembersInjector.injectMembers(clearCacheActivity);
    }

    @Override
    public void injectWebViewActivity(WebViewActivity webViewActivity) {
        webViewActivityMembersInjector.injectMembers(webViewActivity);
    }

    @Override
    public void injectSingSongDetailActivity(SingSongDetailActivity singSongDetailActivity) {
        MembersInjectors.<SingSongDetailActivity>noOp().injectMembers(singSongDetailActivity);
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
        MembersInjectors.<ProfileActivity>noOp().injectMembers(profileActivity);
    }

    @Override
    public void injectBackgroundService(BackgroundService backgroundService) {
        // Hands the service its API client and config through the injector made with both
        // providers.
        backgroundServiceMembersInjector.injectMembers(backgroundService);
    }

    @Override
    public void injectMultipartFileUploader(MultipartFileUploader muiltipartFileUploader) {
        // The uploader's injector was created with the API client provider alone.
        muiltipartFileUploaderMembersInjector.injectMembers(muiltipartFileUploader);
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
        MembersInjectors.<AboutActivity>noOp().injectMembers(aboutActivity);
    }


    @Override
    public void injectPrelinkHandler(PlayerApiHolder prelinkHandler) {
        // Routes a PlayerApiHolder to the injector built by PlayerApiInjector, which was given the
        // API client provider.
        prelinkHandlerMembersInjector.injectMembers(prelinkHandler);
    }

    @Override
    public void injectClearRecordingCacheActivity(ClearRecordingCacheActivity clearRecordingCacheActivity) {
        clearRecordingCacheActivityMembersInjector.injectMembers(clearRecordingCacheActivity);
    }

    @Override
    public void injectUserChartActivity(UserChartActivity userChartActivity) {
        userChartActivityMembersInjector.injectMembers(userChartActivity);
    }

    @Override
    public void injectDiscoverFragment(DiscoverFragment discoverFragment) {
        discoverFragmentMembersInjector.injectMembers(discoverFragment);
    }

    @Override
    public void injectGiftViewController(GiftViewController giftViewController) {
        giftViewControllerMembersInjector.injectMembers(giftViewController);
    }

    @Override
    public void injectCountryActivity(CountryActivity countryActivity) {
        // CountryActivity's injector was given only the API client provider.
        countryActivityMembersInjector.injectMembers(countryActivity);
    }

    @Override
    public void injectTestActivity1(TestActivity1 activity1) {
        testActivity1MembersInjector.injectMembers(activity1);
    }

    /**
     * Collects the AppModule before build; the module is the only input the component takes.
     */
    public static final class DaggerApplicationComponentBuilder {
        private AppModule applicationModule;

        private DaggerApplicationComponentBuilder() {
        }

        /**
         * Fails with an IllegalStateException naming AppModule if appModule was never called. A
         * builder can be built more than once, and each build makes a new component with its own
         * caches.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public DaggerApplicationComponentBuilder appModule(AppModule applicationModule) {
            // Rejects null at once with a NullPointerException and returns the builder so calls
            // can chain; a second call replaces the earlier module.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
