package com.lorrenia.quasato.profile;

import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The profile header's injector. The header takes nothing from the component (it has no injected
 * fields), so injecting checks the target only.
 */
public final class OverviewFragment_MembersInjector implements MembersInjector<OverviewFragment> {
  private final Provider<AppDataUtils> configStoreProvider;

  public OverviewFragment_MembersInjector(Provider<AppDataUtils> configStoreProvider) {
    assert configStoreProvider != null;
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<OverviewFragment> create(Provider<AppDataUtils> configStoreProvider) {
    return new OverviewFragment_MembersInjector(configStoreProvider);
  }

  @Override
  public void injectMembers(OverviewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  }
}
