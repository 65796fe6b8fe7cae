/*
 * Stand-in for the Twitter Kit SDK (not served by any registry; a sign-in service, so nothing reaches Twitter): where the kit logs.
 */
package com.twitter.sdk.android.core;

public interface Logger {
    boolean isLoggable(String tag, int level);
}
