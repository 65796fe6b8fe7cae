package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the splash's config store from the provider.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppDataUtils> configStoreProvider;

  public SplashActivity_MembersInjector(Provider<AppDataUtils> configStoreProvider) {
    assert configStoreProvider != null;
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AppDataUtils> configStoreProvider) {
    return new SplashActivity_MembersInjector(configStoreProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.configStore = configStoreProvider.get();
  }
}
