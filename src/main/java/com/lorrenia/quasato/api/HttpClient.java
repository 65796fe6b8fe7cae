package com.lorrenia.quasato.api;

import android.content.Context;

/**
 * The app's API client as the feed, billing and session code name it; it is AppApiClient, and the
 * component hands out its QuasaToApiClient subclass.
 */
public class HttpClient extends AppApiClient {

    public HttpClient(Context context) {
        super(context);
    }
}
