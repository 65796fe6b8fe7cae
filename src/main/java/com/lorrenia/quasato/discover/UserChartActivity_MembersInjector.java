/*
 * Dagger members injector for UserChartActivity that keeps two providers and, on each
 * injectMembers call, takes one value from each and writes it into the activity. The null check
 * comes first, so a null activity gets nothing from either provider.
 */
package com.lorrenia.quasato.discover;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserChartActivity_MembersInjector implements MembersInjector<UserChartActivity> {
  private final Provider<EventBus> rxBusProvider;

  private final Provider<AppDataUtils> sMAppDataUtilsProvider;

  public UserChartActivity_MembersInjector(
      Provider<EventBus> rxBusProvider, Provider<AppDataUtils> sMAppDataUtilsProvider) {
    // These asserts only run with assertions enabled; without them a null provider is stored and
    // fails with a NullPointerException only when injectMembers calls get() on it.
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
    assert sMAppDataUtilsProvider != null;
    this.sMAppDataUtilsProvider = sMAppDataUtilsProvider;
  }

  public static MembersInjector<UserChartActivity> create(
      Provider<EventBus> rxBusProvider, Provider<AppDataUtils> sMAppDataUtilsProvider) {
    return new UserChartActivity_MembersInjector(rxBusProvider, sMAppDataUtilsProvider);
  }

  @Override
  public void injectMembers(UserChartActivity instance) {
    // A null activity is rejected before either provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mBus receives the EventBus and countryHistory receives the AppDataUtils. The field
    // names do not match the provider names, so go by the types.
    instance.mBus = rxBusProvider.get();
    instance.countryHistory = sMAppDataUtilsProvider.get();
  }
}
