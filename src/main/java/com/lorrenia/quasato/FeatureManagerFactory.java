/*
 * Dagger Factory for FeatureManager: each get() asks AppModule for a new FeatureManager built on
 * the module's Context and fails on a null result.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.feature.FeatureManager;

@SuppressWarnings("unused")
public final class FeatureManagerFactory implements Factory<FeatureManager> {

    private final AppModule module;

    /**
     * The assert guards nothing unless assertions are enabled; the component passes in the
     * builder's module, which the builder has already checked for null.
     */
    public FeatureManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FeatureManager get() {
        return provideFeatureManager();
    }

    public FeatureManager provideFeatureManager() {
        return Preconditions.checkNotNull(module.provideFeatureManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeatureManager> create(AppModule module) {
        return new FeatureManagerFactory(module);
    }
}
