package com.lorrenia.quasato.general.publish.job;

import android.os.Handler;
import android.os.Looper;

import com.lorrenia.quasato.general.publish.JobException;
import com.lorrenia.quasato.general.publish.operation.PublishOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chain of publish operations run one after the other. Its callbacks hear, on the main thread,
 * the start, the overall progress (each operation's progress weighted by its weight), and the end:
 * the last operation's result, or a JobException with the failing operation's error code.
 */
public abstract class PublishJob {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<PublishOperation<?>> operations = new ArrayList<>();
    private final List<PublishJobCallback> callbacks = new CopyOnWriteArrayList<>();
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The kind of job; the tweet and repost jobs are kind 0. */
    public int getType() {
        return 0;
    }

    public void addCallback(PublishJobCallback callback) {
        callbacks.add(callback);
    }

    public void addOperation(PublishOperation<?> operation) {
        operations.add(operation);
    }

    /** Called before each run, after the operations' progress is cleared. */
    protected abstract void onReset();

    /** Tells the callbacks the job's overall progress from its operations' progress. */
    public void proceed() {
        final float progress = getProgress();
        final int jobId = id;
        post(() -> {
            for (PublishJobCallback callback : callbacks) {
                callback.onProgress(jobId, progress);
            }
        });
    }

    public float getProgress() {
        float total = 0f;
        float done = 0f;
        for (PublishOperation<?> operation : operations) {
            total += operation.getWeight();
            done += operation.getWeight() * operation.getProgress();
        }
        return total > 0f ? done / total : 0f;
    }

    /** Runs the operations in order on the calling (worker) thread. */
    public void run() {
        for (PublishOperation<?> operation : operations) {
            operation.resetProgress();
        }
        onReset();
        final int jobId = id;
        post(() -> {
            for (PublishJobCallback callback : callbacks) {
                callback.onStart(jobId);
            }
        });
        Object result = null;
        for (PublishOperation<?> operation : operations) {
            try {
                result = operation.run(result);
            } catch (Throwable e) {
                final JobException error = new JobException(operation.getErrorCode(), e);
                post(() -> {
                    for (PublishJobCallback callback : callbacks) {
                        callback.onError(jobId, error);
                    }
                });
                return;
            }
        }
        final Object finalResult = result;
        post(() -> {
            for (PublishJobCallback callback : callbacks) {
                callback.onResult(jobId, finalResult);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
