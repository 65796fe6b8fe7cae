/*
 * Stand-in for the Twitter Kit SDK (not served by any registry; a sign-in service, so nothing reaches Twitter): logs from the given android.util.Log level up.
 */
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return level >= logLevel;
    }
}
