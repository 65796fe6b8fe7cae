/*
 * Sends voice chat log text to its outputs. logInfo always passes the text to AppLogger under the
 * VoiceStream tag. The Android Log calls sit behind isLoggable, which returns false, so they never
 * run.
 */
package com.lorrenia.voicechat.core;

import android.util.Log;

import com.lorrenia.log.AppLogger;

public final class VoiceLogger {
    public static final VoiceLogger instance;

    private final boolean isLoggable() {
        return false;
    }

    /**
     * There is no AppLogger call here, so this method currently emits nothing.
     */
    public final void logVerbose(String message) {
        if (isLoggable()) {
            Log.v("VoiceChat", message);
        }
    }

    public final void logInfo(String message) {
        this.logDebug(message);
        AppLogger.log("VoiceStream", message);
    }

    private final void logDebug(String message) {
        if (isLoggable()) {
            Log.d("VoiceChat", message);
        }
    }

    private VoiceLogger() {
    }

    static {
        VoiceLogger logger = new VoiceLogger();
        instance = logger;
    }
}
