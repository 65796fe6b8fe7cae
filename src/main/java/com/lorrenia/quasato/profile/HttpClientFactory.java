/*
 * Supplies the fragment's HTTP client lazily: invoke() returns the API client from the application
 * component, so it is fetched on first use rather than when the fragment is built. The not-null
 * check throws if the application component is null.
 */
package com.lorrenia.quasato.profile;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.HttpClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HttpClientFactory extends Lambda  implements Function0 {

    public static final HttpClientFactory INSTANCE = new HttpClientFactory();
    @Override
    public Object invoke() {
        return this.createHttpClient();
    }

    public final HttpClient createHttpClient() {
        ApplicationComponent component = QuasaToApplication.getApplicationComponent();
        Intrinsics.checkExpressionValueIsNotNull(component, "QuasaToApplication.getApplicationComponent()");
        return component.getApiClient();
    }

    HttpClientFactory() {
        super(0);
    }
}
