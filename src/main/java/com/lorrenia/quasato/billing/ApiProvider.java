/*
 * Supplies the application component's HttpClient as a zero-argument Kotlin function, so
 * LazyKt.lazy in BillingManager can look the client up only on first use.
 */
package com.lorrenia.quasato.billing;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiProvider extends Lambda<HttpClient> implements Function0<HttpClient> {

    public static final ApiProvider INSTANCE = new ApiProvider();

    ApiProvider() {
        // Zero is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public HttpClient invoke() {
        return getApiClient();
    }

    public final HttpClient getApiClient() {
        ApplicationComponent component = QuasaToApplication.getApplicationComponent();
        return component.getApiClient();
    }
}
