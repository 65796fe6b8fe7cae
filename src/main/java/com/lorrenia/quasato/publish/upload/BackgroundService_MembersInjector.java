package com.lorrenia.quasato.publish.upload;

import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BackgroundService_MembersInjector implements MembersInjector<BackgroundService> {
    private final Provider<QuasaToApiClient> apiClientProvider;
    private final Provider<AppDataUtils> appDataUtilsProvider;

    public BackgroundService_MembersInjector(Provider<QuasaToApiClient> apiClientProvider,
            Provider<AppDataUtils> appDataUtilsProvider) {
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert appDataUtilsProvider != null;
        this.appDataUtilsProvider = appDataUtilsProvider;
    }

    public static MembersInjector<BackgroundService> create(Provider<QuasaToApiClient> apiClientProvider,
            Provider<AppDataUtils> appDataUtilsProvider) {
        return new BackgroundService_MembersInjector(apiClientProvider, appDataUtilsProvider);
    }

    @Override
    public void injectMembers(BackgroundService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiClient = apiClientProvider.get();
        instance.appDataUtils = appDataUtilsProvider.get();
    }
}
