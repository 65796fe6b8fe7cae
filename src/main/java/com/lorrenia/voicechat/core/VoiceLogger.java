package com.lorrenia.voicechat.core;

import android.util.Log;

import com.lorrenia.log.AppLogger;

public final class VoiceLogger {
    public static final VoiceLogger instance;

    /**
     * Always false, so logVerbose and logDebug never write to logcat.
     */
    private final boolean isLoggable() {
        return false;
    }

    public final void logVerbose(String str) {
        if (isLoggable()) {
            Log.v("VoiceChat", str);
        }
    }

    /**
     * The AppLogger call runs whether or not logcat output is on.
     */
    public final void logInfo(String str) {
        this.logDebug(str);
        AppLogger.log("VoiceStream", str);
    }

    private final void logDebug(String str) {
        if (isLoggable()) {
            Log.d("VoiceChat", str);
        }
    }

    private VoiceLogger() {
    }

    static {
        VoiceLogger logger = new VoiceLogger();
        instance = logger;
    }
}
