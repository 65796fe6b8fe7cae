/*
 * Starts one FileDownloader task with a DownloadListenerAdapter, replacing any listener already
 * set on it.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public final class TaskDownloader {
    public final void download(BaseDownloadTask task, DownloadCallback downloadListener) {
        task.setListener(new DownloadListenerAdapter(downloadListener));
        task.start();
    }
}
