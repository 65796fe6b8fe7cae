/*
 * Zero-argument Kotlin function returning the shared HttpClient.INSTANCE; RoomCoverPresenter
 * passes the singleton to LazyKt.lazy, so invoke runs when the Lazy's value is first read.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.network.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HttpClientFactory extends Lambda<HttpClient> implements Function0<HttpClient> {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public final HttpClient getClient() {
        return HttpClient.INSTANCE;
    }

    @Override
    public HttpClient invoke() {
        return getClient();
    }

    HttpClientFactory() {
        // Arity 0, matching Function0.
        super(0);
    }
}
