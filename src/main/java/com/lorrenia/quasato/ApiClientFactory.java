/*
 * Adapts AppModule.provideApiClient to Dagger's Factory interface, so DaggerApplicationComponent
 * can wrap it in a caching provider; get() just calls provideApiClient.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.api.QuasaToApiClient;

@SuppressWarnings("unused")
public final class ApiClientFactory implements Factory<QuasaToApiClient> {

    private final AppModule module;

    public ApiClientFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public QuasaToApiClient get() {
        return provideApiClient();
    }

    public QuasaToApiClient provideApiClient() {
        // A null from the module fails here with a NullPointerException carrying this message, so
        // no caller ever receives a null client.
        return Preconditions.checkNotNull(module.provideApiClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QuasaToApiClient> create(AppModule module) {
        return new ApiClientFactory(module);
    }
}
