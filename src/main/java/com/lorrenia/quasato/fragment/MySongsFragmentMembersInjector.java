/*
 * Implements Dagger's MembersInjector for MySongsFragment, setting its reportTracker field from
 * the provider's get() on each injectMembers call.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.analytics.ReportTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySongsFragmentMembersInjector implements MembersInjector<MySongsFragment> {
  private final Provider<ReportTracker> reportProvider;

  public MySongsFragmentMembersInjector(Provider<ReportTracker> reportProvider) {  
    // The assert is checked only when JVM assertions are enabled.
    assert reportProvider != null;
    this.reportProvider = reportProvider;
  }

  public static MembersInjector<MySongsFragment> create(Provider<ReportTracker> reportProvider) {
      return new MySongsFragmentMembersInjector(reportProvider);
  }

  @Override
  public void injectMembers(MySongsFragment instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reportTracker = reportProvider.get();
  }
}
