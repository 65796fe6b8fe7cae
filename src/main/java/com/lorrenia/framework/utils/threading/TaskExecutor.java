/*
 * Static entry point that runs Runnables either in the background on AsyncTask's executors or on
 * the main thread through one shared MainThreadExecutor. The alias methods forward to execute,
 * executeOnMain, executeDelayed and cancel, so every main-thread post goes through the same
 * Handler. A cancel therefore reaches runnables posted under either name.
 */
package com.lorrenia.framework.utils.threading;

import android.os.AsyncTask;
import android.os.Looper;

import com.lorrenia.framework.utils.LogUtils2;

public class TaskExecutor {

    private static final String TAG = TaskExecutor.class.getSimpleName();
    private static final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        execute(runnable, false);
    }

    public static void execute(Runnable runnable, boolean serial) {
        LogUtils2.log(TAG, "execute task serial: " + serial);
        if (serial) {
            // Serial tasks share AsyncTask's single queue and run one after another in order; the
            // others may run in parallel on the thread pool.
            AsyncTask.SERIAL_EXECUTOR.execute(runnable);
        } else {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        }
    }

    public static void executeOnMain(Runnable runnable) {
        mainExecutor.execute(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayed) {
        mainExecutor.postDelayed(runnable, delayed);
    }

    public static void cancel(Runnable runnable) {
        // Only affects main-thread posts; work already handed to the background executors is not
        // cancelled.
        mainExecutor.cancel(runnable);
    }

    // The same work under the names other callers give it.

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void start(Runnable runnable) {
        execute(runnable);
    }

    public static void post(Runnable runnable) {
        executeOnMain(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayed) {
        executeDelayed(runnable, delayed);
    }

    public static void removeCallbacks(Runnable runnable) {
        cancel(runnable);
    }

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing the current Looper with the main one is the check; in the direct case the
        // runnable finishes before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            executeOnMain(runnable);
        }
    }
}
