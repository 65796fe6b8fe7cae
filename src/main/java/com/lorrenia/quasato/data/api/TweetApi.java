package com.lorrenia.quasato.data.api;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;

/**
 * The API client the feed pages request their tweets with.
 */
public final class TweetApi {

    private TweetApi() {
    }

    public static QuasaToApiClient getHttpClient() {
        return QuasaToApplication.getApplicationComponent().getApiClient();
    }
}
