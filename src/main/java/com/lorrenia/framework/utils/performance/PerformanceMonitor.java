package com.lorrenia.framework.utils.performance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.lorrenia.framework.utils.LogUtils2;

/**
 * Watches the main thread's frames once started and logs each frame that took longer than
 * {@link #JANK_THRESHOLD_MS}.
 */
public class PerformanceMonitor implements Choreographer.FrameCallback {

    private static final String TAG = "PerformanceMonitor";
    static final long JANK_THRESHOLD_MS = 700;

    private static volatile PerformanceMonitor instance;

    private Context context;
    private boolean started;
    private long lastFrameNanos;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            lastFrameNanos = 0;
            Choreographer.getInstance().postFrameCallback(this);
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameNanos != 0) {
            long costMs = (frameTimeNanos - lastFrameNanos) / 1000000L;
            if (costMs > JANK_THRESHOLD_MS) {
                LogUtils2.d(TAG, "slow frame: " + costMs + " ms");
            }
        }
        lastFrameNanos = frameTimeNanos;
        if (started) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
