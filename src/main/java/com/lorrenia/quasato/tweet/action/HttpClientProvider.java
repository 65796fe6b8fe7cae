/*
 * Function0 run by TweetActions' lazy httpClient to fetch the API client from the application
 * component; INSTANCE is the one shared instance that lazy uses.
 */
package com.lorrenia.quasato.tweet.action;

import com.lorrenia.quasato.ApplicationComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HttpClientProvider extends Lambda implements Function0 {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public final QuasaToApiClient create() {
        ApplicationComponent applicationComponent = QuasaToApplication.getApplicationComponent();
        // Throws if getApplicationComponent returns null; since the lazy caches only a successful
        // result, the next access tries again.
        Intrinsics.checkExpressionValueIsNotNull(applicationComponent, "QuasaToApplication.getApplicationComponent()");
        return applicationComponent.getApiClient();
    }

    HttpClientProvider() {
        // Arity 0: invoke takes no arguments and simply returns create().
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }
}
