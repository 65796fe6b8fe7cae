package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's AppDataUtils field from the provider.
 */
public final class ClearRecordingCacheActivity_MembersInjector implements MembersInjector<ClearRecordingCacheActivity> {
  private final Provider<AppDataUtils> componentProvider;

  public ClearRecordingCacheActivity_MembersInjector(Provider<AppDataUtils> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<ClearRecordingCacheActivity> create(Provider<AppDataUtils> componentProvider) {
    return new ClearRecordingCacheActivity_MembersInjector(componentProvider);
  }

  @Override
  public void injectMembers(ClearRecordingCacheActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.component = componentProvider.get();
  }
}
