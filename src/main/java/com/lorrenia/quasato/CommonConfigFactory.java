/*
 * Dagger Factory that gets AppDataUtils from AppModule.provideCommonConfig on each get();
 * DaggerApplicationComponent wraps it in DoubleCheck, so the lookup runs only once.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.common.AppDataUtils;

@SuppressWarnings("unused")
public final class CommonConfigFactory implements Factory<AppDataUtils> {

    private final AppModule module;

    public CommonConfigFactory(AppModule module) {
        // Checked only when Java assertions are enabled; the component builder already refuses a
        // null module.
        assert module != null;
        this.module = module;
    }

    @Override
    public AppDataUtils get() {
        return provideCommonConfig();
    }

    public AppDataUtils provideCommonConfig() {
        return Preconditions.checkNotNull(module.provideCommonConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppDataUtils> create(AppModule module) {
        return new CommonConfigFactory(module);
    }
}
