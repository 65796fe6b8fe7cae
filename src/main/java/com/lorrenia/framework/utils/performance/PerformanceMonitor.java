package com.lorrenia.framework.utils.performance;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.lorrenia.framework.utils.LogUtils2;

/**
 * Watches the main thread once started, through its looper's message log, and logs each message
 * whose handling took longer than {@link #JANK_THRESHOLD_MS}.
 */
public class PerformanceMonitor {

    private static final String TAG = "PerformanceMonitor";
    static final long JANK_THRESHOLD_MS = 700;

    private static volatile PerformanceMonitor instance;

    private Context context;
    private boolean started;
    private long dispatchStart;

    public static PerformanceMonitor getInstance() {
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    instance = new PerformanceMonitor();
                }
            }
        }
        return instance;
    }

    private PerformanceMonitor() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // the looper prints ">>>>> Dispatching ..." before and "<<<<< Finished ..." after each message
        Looper.getMainLooper().setMessageLogging(line -> {
            if (line.startsWith(">")) {
                dispatchStart = SystemClock.uptimeMillis();
            } else if (dispatchStart != 0) {
                long costMs = SystemClock.uptimeMillis() - dispatchStart;
                if (costMs > JANK_THRESHOLD_MS) {
                    LogUtils2.d(TAG, "slow message: " + costMs + " ms " + line);
                }
            }
        });
    }
}
