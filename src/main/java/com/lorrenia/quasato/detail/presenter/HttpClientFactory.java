/*
 * Supplies the API client for DetailPresenter's lazy httpClient. The single INSTANCE, when
 * invoked, looks up the application component and returns its API client.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HttpClientFactory extends Lambda implements Function0 {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    @Override
    public Object invoke() {
        return fetchHttpClient();
    }

    public final HttpClient fetchHttpClient() {
        ApplicationComponent component = QuasaToApplication.getApplicationComponent();
        // Throws if the application component is null, so the lazy getter fails instead of
        // returning a client from a null component.
        Intrinsics.checkExpressionValueIsNotNull(component, "QuasaToApplication.getApplicationComponent()");
        return component.getApiClient();
    }

    /**
     * Arity 0 marks the lambda as taking no arguments, as Function0 requires.
     */
    HttpClientFactory() {
        super(0);
    }
}
