package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.common.AppDataUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the web page's app data from the provider.
 */
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<AppDataUtils> appDataUtilsProvider;

  public WebViewActivity_MembersInjector(Provider<AppDataUtils> appDataUtilsProvider) {
    assert appDataUtilsProvider != null;
    this.appDataUtilsProvider = appDataUtilsProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<AppDataUtils> appDataUtilsProvider) {
    return new WebViewActivity_MembersInjector(appDataUtilsProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appDataUtils = appDataUtilsProvider.get();
  }
}
