/*
 * Gives the component a Factory of ReportTracker, obtained through AppModule.provideReportTracker
 * from ReportTracker.getInstance with the module's Context.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.analytics.ReportTracker;

@SuppressWarnings("unused")
public final class ReportTrackerFactory implements Factory<ReportTracker> {

    private final AppModule module;

    public ReportTrackerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ReportTracker get() {
        return provideReportTracker();
    }

    public ReportTracker provideReportTracker() {
        // Throws a NullPointerException with this message if the tracker lookup returns null,
        // before the value can be cached.
        return Preconditions.checkNotNull(module.provideReportTracker(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReportTracker> create(AppModule module) {
        return new ReportTrackerFactory(module);
    }
}
