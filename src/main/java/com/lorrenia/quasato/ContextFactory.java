/*
 * Exposes the module's Context as a Dagger Factory, reading it from AppModule.provideContext each
 * time get() runs.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

@SuppressWarnings("unused")
public final class ContextFactory implements Factory<Context> {

    private final AppModule module;

    public ContextFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        // AppModule's constructor accepts a null Context; this check is what turns that into a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextFactory(module);
    }
}
