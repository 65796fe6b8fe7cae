/*
 * Bridges one FileDownloader task's listener events to a DownloadCallback, and TaskDownloader
 * installs it on a single task. Each overridden event first runs the FileDownloadSampleListener
 * behaviour and then forwards to the callback if there is one. Events not overridden here, such as
 * paused, warn or retry, reach only the sample listener and never the callback.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

public final class DownloadListenerAdapter extends FileDownloadSampleListener {
    /**
     * May be null; every forward checks for null first, so a task can run with no callback at all.
     */
    final DownloadCallback downloadListener;

    DownloadListenerAdapter(DownloadCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        DownloadCallback downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadPending(task, soFarBytes, totalBytes);
        }

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        DownloadCallback downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(task, soFarBytes, totalBytes);
        }

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        DownloadCallback downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadComplete(task);
        }

    }

    /**
     * Failures are forwarded with their Throwable and nothing is removed or retried here, unlike
     * the queue path.
     */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        DownloadCallback downloadListener = this.downloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadError(task, e);
        }

    }
}
