package com.ixnefen.pi_iroom.api;

/**
 * Runs the room's work on its main thread: now, after a delay (the returned handle cancels it),
 * or not at all once cancelled.
 */
public interface MainExecutor {

    void post(Runnable task);

    Object postDelayed(Runnable task, long delayMs);

    void cancel(Object handle);
}
