/*
 * Receives per-job upload events, each keyed by the job's database id.
 */
package com.lorrenia.quasato.uploader.version2.task;

public interface Listener {
    void onProgress(long id, long bytes, long totalBytes);

    void onComplete(long id);

    void onFailure(long id, int errorCode, String msg);
}
