/*
 * Zero-argument Kotlin function that returns the shared HttpClient.KtvApiClient;
 * BlockerListPresenter's lazy httpClient calls it on first use.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.network.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HttpClientProvider extends Lambda<HttpClient> implements Function0<HttpClient> {

  public static final HttpClientProvider INSTANCE = new HttpClientProvider();

  @Override public final HttpClient invoke() {
    return HttpClient.KtvApiClient;
  }

  HttpClientProvider() {
    super(0);
  }
}
