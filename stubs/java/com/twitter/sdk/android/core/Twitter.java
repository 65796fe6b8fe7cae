/*
 * Stand-in for the Twitter Kit SDK (not served by any registry; a sign-in service, so nothing reaches Twitter): the kit's start; it keeps the settings.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    private static volatile Twitter instance;
    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }
}
