package com.lorrenia.quasato.user.network;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

/**
 * Holds the account ApiService, built on first use against the app's server. One instance, named
 * API, INSTANCE or instance by its callers.
 */
public final class HttpClient {

    public static final HttpClient API = new HttpClient();
    public static final HttpClient INSTANCE = API;
    public static final HttpClient instance = API;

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

    public ApiService getInstance() {
        return getApiService();
    }

    public ApiService getAPI() {
        return getApiService();
    }
}
