package com.lorrenia.quasato.app;

import com.lorrenia.framework.log.EventLogger;

/**
 * App-level hooks of the first screen.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's first screen came to the front: the events recorded so far are sent.
     */
    public static void onAppResumed() {
        EventLogger.getInstance().uploadLog();
    }
}
