/*
 * Joins the current thread name, tag and message with " # " and always hands the result with a
 * numeric level (5, 2, 1 or 0) to native logtofile; after setLogToConsole(true) it is also written
 * to logcat at error priority under tag PSLog, whatever the level.
 */
package com.ixnefen.transcoder;

import android.util.Log;

public class PSLog {

    public static final boolean LOG_GL_TEXTURE_VIEW = false;
    private static boolean sLogToConsole;
    private static final String DELIMITER = " # ";

    public static void setLogToConsole(boolean logToConsole) {
        sLogToConsole = logToConsole;
    }

    public static void d(String tag, String msg) {
        log(5, tag, msg);
    }

    public static void s(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void off(String tag, String msg) {
        log(0, tag, msg);
    }

    private static void log(final int level, final String tag, final String msg) {
        String threadName = Thread.currentThread().getName();
        String content = threadName + DELIMITER + tag + DELIMITER + msg;
        if (sLogToConsole) {
            Log.e("PSLog", content);
        }
        PSJNILib.logtofile(level, content);
    }



}
