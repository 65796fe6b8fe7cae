/*
 * Fills a PlayerApiHolder's public apiClient field with one client taken from a Provider each time
 * injection runs. create builds an injector around the provider. injectMembers casts its argument,
 * so any object other than a PlayerApiHolder fails with ClassCastException, and a null holder
 * fails with NullPointerException.
 */
package com.lorrenia.quasato.player;

import com.lorrenia.quasato.api.QuasaToApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayerApiInjector implements MembersInjector {
    private final Provider<QuasaToApiClient> httpClientProvider;
    @Override
    public void injectMembers(Object instance) {
        injectApiClient((PlayerApiHolder) instance);
    }

    public PlayerApiInjector(Provider<QuasaToApiClient> httpClientProvider) {
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
    }

    public static MembersInjector<PlayerApiHolder> create(Provider<QuasaToApiClient> httpClientProvider) {
        return new PlayerApiInjector(httpClientProvider);
    }

    public void injectApiClient(PlayerApiHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.apiClient = httpClientProvider.get();
        }
    }
}
