/*
 * Stand-in for Google Analytics of Play services (play-services-analytics-impl is not served by any
 * registry): nothing is collected, so there are no hits to send.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void dispatchLocalHits() {
    }
}
