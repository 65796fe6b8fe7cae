/*
 * Default download callback whose every method only writes a debug log line naming the task's
 * path. The class is public and not final, so callers can override the events they care about.
 * DownloadListenerAdapter and DownloadTaskQueue forward FileDownloader events into it.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lorrenia.framework.utils.LogUtils2;

public class DownloadCallback {
    public void onDownloadPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils2.d("SMFileDownloadListener", "onDownloadPending: " + task.getPath());
    }

    public void onDownloadComplete(BaseDownloadTask task) {
        LogUtils2.d("SMFileDownloadListener", "onDownloadComplete: " + task.getPath());
    }

    public void onDownloadError(BaseDownloadTask task, Throwable e) {
        LogUtils2.d("SMFileDownloadListener", "onDownloadTaskError: " + task.getPath());
    }

    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogUtils2.d("SMFileDownloadListener", "onDownloadProgress: " + task.getPath());
    }

    /**
     * DownloadTaskQueue calls this once its last task has completed or failed, just before it
     * drops the callback.
     */
    public void onDownloadTaskOver() {
        LogUtils2.d("SMFileDownloadListener", "onDownloadTaskOver");
    }
}
