package com.lorrenia.quasato.general.publish.operation;

/**
 * One step of a publish job (zip, compose, upload, send...). The job runs its operations in order
 * on a worker thread, each getting the previous one's result; a step reports its own progress
 * (0..1) with {@link #notifyProgress(float)}, and its weight says how much of the whole job it is.
 *
 * @param <T> the result type
 */
public abstract class PublishOperation<T> {

    public interface OperationProgressListener {
        void onProgress(PublishOperation<?> publishOperation, float progress);
    }

    private float weight = 1f;
    private volatile float progress;
    private OperationProgressListener progressListener;

    /** Does the step's work; input is the previous step's result (null for the first). */
    public abstract T execute(Object input) throws Exception;

    /** The code a failure of this step carries in its JobException. */
    public abstract int getErrorCode();

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressListener(OperationProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** Records the step's progress, clamped to 0..1, and tells the listener. */
    protected void notifyProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (progressListener != null) {
            progressListener.onProgress(this, this.progress);
        }
    }

    /** Clears the progress before a new run of the job. */
    public void resetProgress() {
        progress = 0f;
    }

    /** Runs the step and marks it complete. */
    public final T run(Object input) throws Exception {
        T result = execute(input);
        notifyProgress(1f);
        return result;
    }
}
