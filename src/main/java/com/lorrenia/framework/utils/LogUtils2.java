package com.lorrenia.framework.utils;

import android.util.Log;

/**
 * The app's logger: every method writes one line to logcat, with the given tag or the default one.
 * A message may be any object (a throwable, a number): it is written as its string form.
 */
public class LogUtils2 {

    public static final String DEFAULT_TAG = "QuasaTo";

    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void write(int priority, String tag, Object msg) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    // verbose
    public static void verbose(Object msg) { write(Log.VERBOSE, null, msg); }
    public static void verbose(String tag, Object msg) { write(Log.VERBOSE, tag, msg); }
    public static void logVerbose(Object msg) { verbose(msg); }
    public static void logVerbose(String tag, Object msg) { verbose(tag, msg); }

    // debug
    public static void d(Object msg) { write(Log.DEBUG, null, msg); }
    public static void d(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(Object msg) { d(msg); }
    public static void debug(String tag, Object msg) { d(tag, msg); }
    public static void logDebug(Object msg) { d(msg); }
    public static void logDebug(String tag, Object msg) { d(tag, msg); }
    public static void logD(String tag, Object msg) { d(tag, msg); }
    public static void debugLog(Object msg) { d(msg); }
    public static void log(Object msg) { d(msg); }
    public static void log(String tag, Object msg) { d(tag, msg); }
    public static void logWithTag(String tag, Object msg) { d(tag, msg); }
    public static void print(Object msg) { d(msg); }

    /** Records a named event with its value, e.g. record("send_pk_notify", bean). */
    public static void record(String event, Object value) { write(Log.INFO, event, value); }

    // info
    public static void i(Object msg) { write(Log.INFO, null, msg); }
    public static void i(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void info(Object msg) { i(msg); }
    public static void info(String tag, Object msg) { i(tag, msg); }
    public static void logInfo(Object msg) { i(msg); }
    public static void logInfo(String tag, Object msg) { i(tag, msg); }
    public static void infoWithTag(String tag, Object msg) { i(tag, msg); }

    // warn
    public static void warn(Object msg) { write(Log.WARN, null, msg); }
    public static void warn(String tag, Object msg) { write(Log.WARN, tag, msg); }
    public static void logWarning(Object msg) { warn(msg); }
    public static void logWarning(String tag, Object msg) { warn(tag, msg); }

    // error
    public static void e(Object msg) { write(Log.ERROR, null, msg); }
    public static void e(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void error(Object msg) { e(msg); }
    public static void error(String tag, Object msg) { e(tag, msg); }
    public static void errorUntagged(Object msg) { e(msg); }
    public static void logError(Object msg) { e(msg); }
    public static void logError(String tag, Object msg) { e(tag, msg); }
    public static void logE(String tag, Object msg) { e(tag, msg); }

    /** Writes the message and the throwable's stack trace. */
    public static void logException(String msg, Throwable t) {
        write(Log.ERROR, null, msg + '\n' + Log.getStackTraceString(t));
    }

    /** Writes the current thread's call stack, for tracing who called. */
    public static void printCallStack() {
        write(Log.DEBUG, null, Log.getStackTraceString(new Throwable("call stack")));
    }
}
