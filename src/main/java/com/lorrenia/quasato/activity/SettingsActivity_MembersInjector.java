package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the settings screen's app data and API client from the providers.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<AppDataUtils> appDataUtilsProvider;
  private final Provider<QuasaToApiClient> apiClientProvider;

  public SettingsActivity_MembersInjector(Provider<AppDataUtils> appDataUtilsProvider,
      Provider<QuasaToApiClient> apiClientProvider) {
    assert appDataUtilsProvider != null;
    this.appDataUtilsProvider = appDataUtilsProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<AppDataUtils> appDataUtilsProvider,
      Provider<QuasaToApiClient> apiClientProvider) {
    return new SettingsActivity_MembersInjector(appDataUtilsProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appDataUtils = appDataUtilsProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
