package com.lorrenia.quasato.uploader.version2.task;

import com.lorrenia.quasato.uploader.version2.model.UploadJob;

/**
 * A Job Runnable associated with one job.
 */
public interface JobRunnable extends Runnable {
    /**
     * Get the associated job.
     */
    UploadJob getJob();

    /**
     * Start do the upload process.
     */
    void process();

    /**
     * Every event carries the job's database id. Progress gives bytes sent so far out of
     * totalBytes.
     */
    interface Callback2 {

        void onFailure(long id, int errorCode, String msg);

        void onComplete(long id);

        void onProgress(long id, long bytes, long totalBytes);
    }
}
