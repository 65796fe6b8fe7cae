/*
 * Stand-in for the vendor RTC SDK's holder of its worker thread.
 */
package com.bribetix.library;

import com.bribetix.api.JniWorkerThread;

public class GlobalHolder {
    private static final GlobalHolder INSTANCE = new GlobalHolder();
    private final JniWorkerThread workerThread = new JniWorkerThread();

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    public JniWorkerThread getWorkerThread() {
        return workerThread;
    }
}
