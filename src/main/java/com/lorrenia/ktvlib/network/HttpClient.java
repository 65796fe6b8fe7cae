package com.lorrenia.ktvlib.network;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

/**
 * Holds the party-room ApiService, built on first use against the app's server. One instance, named
 * INSTANCE or KtvApiClient by its callers; its service is handed out as api, service, ktvApi or
 * apiService, and through Companion.getInstance().
 */
public final class HttpClient {

    public static final HttpClient INSTANCE = new HttpClient();
    public static final HttpClient KtvApiClient = INSTANCE;
    public static final Companion Companion = new Companion();

    private volatile ApiService apiService;

    private HttpClient() {
    }

    public ApiService getApiService() {
        if (apiService == null) {
            synchronized (this) {
                if (apiService == null) {
                    apiService = new HttpClientFactory.ApiServiceBuilder(App.INSTANCE).create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    public ApiService getApi() {
        return getApiService();
    }

    public ApiService getService() {
        return getApiService();
    }

    public ApiService getKtvApi() {
        return getApiService();
    }

    public static final class Companion {
        private Companion() {
        }

        public ApiService getInstance() {
            return INSTANCE.getApiService();
        }
    }
}
