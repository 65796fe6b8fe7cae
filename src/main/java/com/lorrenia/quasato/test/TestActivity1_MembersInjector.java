package com.lorrenia.quasato.test;

import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the developer screen's API client and app data from the providers.
 */
public final class TestActivity1_MembersInjector implements MembersInjector<TestActivity1> {
  private final Provider<QuasaToApiClient> apiClientProvider;
  private final Provider<AppDataUtils> appDataUtilsProvider;

  public TestActivity1_MembersInjector(Provider<QuasaToApiClient> apiClientProvider,
      Provider<AppDataUtils> appDataUtilsProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert appDataUtilsProvider != null;
    this.appDataUtilsProvider = appDataUtilsProvider;
  }

  public static MembersInjector<TestActivity1> create(Provider<QuasaToApiClient> apiClientProvider,
      Provider<AppDataUtils> appDataUtilsProvider) {
    return new TestActivity1_MembersInjector(apiClientProvider, appDataUtilsProvider);
  }

  @Override
  public void injectMembers(TestActivity1 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiClient = apiClientProvider.get();
    instance.appDataUtils = appDataUtilsProvider.get();
  }
}
