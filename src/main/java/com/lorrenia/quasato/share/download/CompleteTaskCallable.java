/*
 * Work item that saves one finished download to its final DCIM path, derived from the task's file
 * name, for the listener's user, and returns whether the save succeeded.
 */
package com.lorrenia.quasato.share.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class CompleteTaskCallable implements Callable<Boolean> {
    final BaseDownloadTask completedTask;

    final DownloadListener listener;

    public final boolean saveTask() throws InterruptedException, ExecutionException {
        return ShareMediaDownloader.callSaveCompletedTask(listener.downloader, listener.userName,
                ShareMediaDownloader.callBuildDcimPath(listener.downloader, this.completedTask.getFilename()), this.completedTask);
    }

    @Override
    public Boolean call() throws InterruptedException, ExecutionException {
        return saveTask();
    }

    CompleteTaskCallable(BaseDownloadTask completedTask, DownloadListener listener) {
        this.completedTask = completedTask;
        this.listener = listener;
    }
}
