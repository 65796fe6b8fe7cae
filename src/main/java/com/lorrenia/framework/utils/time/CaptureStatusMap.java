package com.lorrenia.framework.utils.time;

/**
 * The clock: now() is the current epoch time in milliseconds.
 */
public final class CaptureStatusMap {

    private CaptureStatusMap() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
