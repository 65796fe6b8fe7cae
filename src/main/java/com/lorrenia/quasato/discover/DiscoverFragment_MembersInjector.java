/*
 * Dagger members injector that sets a DiscoverFragment's rxBus field to an EventBus taken from the
 * provider passed to the constructor or to create, once per injectMembers call on a non-null
 * fragment.
 */
package com.lorrenia.quasato.discover;

import com.lorrenia.framework.utils.rxcache.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<EventBus> eventBusProvider;

  public DiscoverFragment_MembersInjector(Provider<EventBus> mEventBusProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails only when injectMembers calls get().
    assert mEventBusProvider != null;
    this.eventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<DiscoverFragment> create(Provider<EventBus> mEventBusProvider) {
    return new DiscoverFragment_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxBus = eventBusProvider.get();
  }
}
