/*
 * Holds the application Context and builds each dependency the component hands out. The Factory
 * classes call these methods, and DaggerApplicationComponent caches each result, so a method that
 * returns a new object per call still yields one instance per component.
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.feature.FeatureManager;
import com.lorrenia.quasato.general.latency.SearchHistoryManager;
import com.lorrenia.quasato.locker.Locker;
import com.lorrenia.quasato.locker.LockerImpl;
import com.lorrenia.quasato.locker.store.LockerStore;

public final class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * The constructor accepts null, but ContextFactory rejects a null here when the context is
     * first requested.
     */
    Context provideContext() {
        return context;
    }

    QuasaToApiClient provideApiClient() {
        return new QuasaToApiClient(context);
    }

    AppDataUtils provideCommonConfig() {
        return AppDataUtils.getInstance();
    }

    public EventBus provideEventBus() {
        return EventBus.getInstance();
    }

    public SearchHistoryManager provideSearchHistoryManager() {
        return new SearchHistoryManager();
    }

    public FeatureManager provideFeatureManager() {
        return new FeatureManager(context);
    }

    public ReportTracker provideReportTracker() {
        return ReportTracker.getInstance(context);
    }

    /**
     * Each call pairs a fresh LockerImpl with its own new LockerStore.
     */
    public Locker provideLocker() {
        return new LockerImpl(new LockerStore());
    }
}
