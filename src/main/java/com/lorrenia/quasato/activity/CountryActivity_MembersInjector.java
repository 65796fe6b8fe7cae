package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.api.QuasaToApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the country picker's API client from the provider.
 */
public final class CountryActivity_MembersInjector implements MembersInjector<CountryActivity> {
  private final Provider<QuasaToApiClient> apiClientProvider;

  public CountryActivity_MembersInjector(Provider<QuasaToApiClient> apiClientProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<CountryActivity> create(Provider<QuasaToApiClient> apiClientProvider) {
    return new CountryActivity_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(CountryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiClient = apiClientProvider.get();
  }
}
