package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's AppDataUtils field from the provider.
 */
public final class ClearCacheActivity_MembersInjector implements MembersInjector<ClearCacheActivity> {
  private final Provider<AppDataUtils> componentProvider;

  public ClearCacheActivity_MembersInjector(Provider<AppDataUtils> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<ClearCacheActivity> create(Provider<AppDataUtils> componentProvider) {
    return new ClearCacheActivity_MembersInjector(componentProvider);
  }

  @Override
  public void injectMembers(ClearCacheActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.component = componentProvider.get();
  }
}
