package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.analytics.ReportTracker;

@SuppressWarnings("unused")
public final class LocalStoreFactory implements Factory<ReportTracker> {

    private final AppModule module;

    public LocalStoreFactory(AppModule module) {
        // Only runs with assertions enabled; a null module otherwise fails at the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public ReportTracker get() {
        return provideLocalStore();
    }

    public ReportTracker provideLocalStore() {
        // Throws NullPointerException if the module returns null, so get never returns null.
        return Preconditions.checkNotNull(module.provideLocalStore(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReportTracker> create(AppModule module) {
        return new LocalStoreFactory(module);
    }
}
