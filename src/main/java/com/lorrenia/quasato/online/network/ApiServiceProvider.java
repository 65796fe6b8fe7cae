/*
 * Zero-argument Kotlin function (super(0) sets the arity) that OnlineApi passes to LazyKt.lazy as
 * the initializer; invoke builds the ApiService through HttpClientFactory's builder bound to
 * App.INSTANCE.
 */
package com.lorrenia.quasato.online.network;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.HttpClientFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ApiServiceProvider extends Lambda implements Function0 {
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    ApiServiceProvider() {
        super(0);
    }

    public final ApiService createApi() {
        return new HttpClientFactory.ApiServiceBuilder(App.INSTANCE).create(ApiService.class);
    }

    @Override
    public Object invoke() {
        return createApi();
    }
}
