/*
 * Base for upload runnables: run first marks the job STATE_UPLOADING in the database, then calls
 * the subclass's process.
 */
package com.lorrenia.quasato.uploader.version2.task;

import com.lorrenia.quasato.uploader.version2.model.UploadJob;

import kotlin.collections.CollectionsKt;

abstract public class UploadTask implements JobRunnable {

    public UploadTask(UploadJob job, Callback2 callback) {
    }

    @Override
    public void run() {
        UploadJob.Companion.setJobsState(CollectionsKt.listOf(getJob().getId()), UploadJob.STATE_UPLOADING);
        process();
    }
}
