package com.lorrenia.quasato.playdetail;

import com.lorrenia.quasato.api.QuasaToApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the gift area's API client from the provider.
 */
public final class GiftViewController_MembersInjector implements MembersInjector<GiftViewController> {
  private final Provider<QuasaToApiClient> apiClientProvider;

  public GiftViewController_MembersInjector(Provider<QuasaToApiClient> apiClientProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<GiftViewController> create(Provider<QuasaToApiClient> apiClientProvider) {
    return new GiftViewController_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(GiftViewController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiClient = apiClientProvider.get();
  }
}
