package com.lorrenia.framework.utils;

/** {@link LogUtils2} under another name. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, Object msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogUtils2.error(tag, msg);
    }
}
