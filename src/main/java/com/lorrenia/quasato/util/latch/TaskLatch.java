package com.lorrenia.quasato.util.latch;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Waits for a set of named keys. Each key is counted down once; when the last one is, the
 * completion action runs, once, on the thread that counted it down. Counting down an unknown or
 * already counted key does nothing.
 */
public class TaskLatch {

    private final Set<String> pending = new LinkedHashSet<>();
    private Runnable onComplete;
    private boolean completed;

    public TaskLatch(String... keys) {
        for (String key : keys) {
            pending.add(key);
        }
    }

    /**
     * Adds one more key to wait for. Has no effect once the latch has completed.
     */
    public synchronized void addKey(String key) {
        if (!completed) {
            pending.add(key);
        }
    }

    /**
     * Replaces the action that runs when every key is counted down.
     */
    public synchronized void setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void countDown(String key) {
        Runnable action = null;
        synchronized (this) {
            if (completed || !pending.remove(key)) {
                return;
            }
            if (pending.isEmpty()) {
                completed = true;
                action = onComplete;
            }
        }
        if (action != null) {
            action.run();
        }
    }
}
