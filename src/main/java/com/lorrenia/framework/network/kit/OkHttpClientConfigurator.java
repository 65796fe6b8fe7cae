package com.lorrenia.framework.network.kit;

import okhttp3.OkHttpClient;

/**
 * Gives a client built outside HttpClientFactory (the downloader's) the app's cookie store, so its
 * requests carry the same session cookies. Timeouts already set on the builder are kept.
 */
public final class OkHttpClientConfigurator {

    private OkHttpClientConfigurator() {
    }

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        return builder.cookieJar(new CookieStore());
    }
}
