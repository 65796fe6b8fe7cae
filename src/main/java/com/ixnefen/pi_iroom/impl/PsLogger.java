/*
 * A single shared Logger that sends severe to PSLog.s and error to PSLog.e. The static logInfo and
 * logError give the same routing without needing the instance.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.transcoder.PSLog;

public class PsLogger implements Logger {

    private static final PsLogger instance = new PsLogger();

    private PsLogger() {
    }

    public static PsLogger getInstance() {
        return instance;
    }

    public static void logInfo(String tag, String message) {
        PSLog.s(tag, message);
    }

    public static void logError(String tag,  String message) {
        PSLog.e(tag, message);
    }

    @Override
    public void severe(String tag, String content) {
        logInfo(tag, content);
    }

    @Override
    public void error(String tag, String content) {
        logError(tag, content);
    }
}
