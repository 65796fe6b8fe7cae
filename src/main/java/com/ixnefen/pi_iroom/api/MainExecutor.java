package com.ixnefen.pi_iroom.api;

import java.util.concurrent.Executor;

/**
 * Runs the room's work on its main thread: now (post, or execute as an Executor), after a delay
 * (the returned handle cancels it), or not at all once cancelled.
 */
public interface MainExecutor extends Executor {

    void post(Runnable task);

    Object postDelayed(Runnable task, long delayMs);

    void cancel(Object handle);
}
