package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.network.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument lambda used as the lazy initializer. It always yields the shared KtvApiClient.
 */
final class HttpClientProvider extends Lambda implements Function0 {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    @Override
    public Object invoke() {
        return this.getClient();
    }

    public final HttpClient getClient() {
        return HttpClient.KtvApiClient;
    }

    HttpClientProvider() {
        super(0);
    }
}
