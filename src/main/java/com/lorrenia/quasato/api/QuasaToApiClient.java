package com.lorrenia.quasato.api;

import android.content.Context;

/**
 * The API client the application component builds (AppModule.provideApiClient): AppApiClient under
 * the name most of the app uses.
 */
public class QuasaToApiClient extends HttpClient {

    public QuasaToApiClient(Context context) {
        super(context);
    }
}
