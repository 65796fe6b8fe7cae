package com.prirara.module.sdk.thread;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's worker thread, started on first use.
 */
public final class ThreadHelper {

    private static HandlerThread thread;

    private ThreadHelper() {
    }

    public static synchronized Looper getLooper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("magic-sdk");
            thread.start();
        }
        return thread.getLooper();
    }
}
