package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the home screen's API client and app data from the providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<QuasaToApiClient> apiManagerProvider;
  private final Provider<AppDataUtils> loginSessionProvider;

  public MainActivity_MembersInjector(Provider<QuasaToApiClient> apiManagerProvider,
      Provider<AppDataUtils> loginSessionProvider) {
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
    assert loginSessionProvider != null;
    this.loginSessionProvider = loginSessionProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<QuasaToApiClient> apiManagerProvider,
      Provider<AppDataUtils> loginSessionProvider) {
    return new MainActivity_MembersInjector(apiManagerProvider, loginSessionProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiManager = apiManagerProvider.get();
    instance.loginSession = loginSessionProvider.get();
  }
}
