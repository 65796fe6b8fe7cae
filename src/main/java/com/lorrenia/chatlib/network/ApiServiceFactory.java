/*
 * Kotlin Function0 that builds the ApiService from an HttpClientFactory.ApiServiceBuilder bound to
 * App.INSTANCE. ApiServiceProvider uses it as its lazy initializer.
 */
package com.lorrenia.chatlib.network;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiServiceFactory extends Lambda implements Function0 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createApi();
    }

    /**
     * Builds a new Retrofit-backed ApiService on every call; ApiServiceProvider's lazy makes sure
     * this runs only once.
     */
    public final ApiService createApi() {
        App app = App.INSTANCE;
        HttpClientFactory.ApiServiceBuilder apiServiceBuilder = new HttpClientFactory.ApiServiceBuilder(app);
        return apiServiceBuilder.create(ApiService.class);
    }
}
