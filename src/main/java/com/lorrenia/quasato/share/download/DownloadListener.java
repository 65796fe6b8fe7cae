/*
 * Receives callbacks for a batch of downloads started by ShareMediaDownloader and turns them into
 * progress, success and failure reports on the downloader's view. progress stores each task's
 * share in percentMap and reports the summed percentage; completed hands the finished file to
 * CompleteTaskCallable on an io thread and routes the result to CompleteTaskConsumer or
 * ErrorConsumer on the main thread; error pauses the batch and reports failure. percentMap is
 * keyed by task id and shared with those consumers.
 */
package com.lorrenia.quasato.share.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.share.ShareDownloadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.math.MathKt;

public final class DownloadListener extends FileDownloadListener {
    final ShareMediaDownloader downloader;

    final String userName;

    final HashMap percentMap;

    // Gives the result consumer access to the private progress computation
    public static final int callComputeProgress(DownloadListener listener) {
        return listener.computeProgress();
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (task != null) {
            LogUtils2.logDebug(task.getUrl() + "<--->" + soFarBytes + "<--->" + totalBytes + "<--->" + Thread.currentThread().getName());
            int taskCount = downloader.getCompletedTasks().size();
            // Skips the update for an empty batch or unknown total size, which also avoids
            // dividing by zero.
            if (taskCount <= 0 || totalBytes <= 0) {
                return;
            }
            // Downloading covers 70 points of the bar, split evenly across tasks: with 2 tasks and
            // 500 of 1000 bytes, 500*100*0.7/(2*1000) = 17.5, stored as 18.
            float percent = (float)soFarBytes * 100 * 0.7f / ((float)taskCount * totalBytes);
            LogUtils2.logDebug("downloadpercent: " + task.getId() + "<--->" + MathKt.roundToInt(percent));

            percentMap.put(task.getId(), MathKt.roundToInt(percent));
            ShareDownloadView view = downloader.getView();
            if (view != null) {
                view.onDownloadProgress(computeProgress());
            }
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LogUtils2.logDebug((task != null ? task.getUrl() : null) + " <---> " + (task != null ? task.getTargetFilePath() : null) + " download complete!!!");

        if (task != null) {
            final BaseDownloadTask completedTask = task;
            // The save runs off the main thread because it decodes, watermarks and copies files;
            // view updates happen back on the main thread.
            ShareMediaDownloader.callAddDisposable(downloader, Observable.fromCallable(new CompleteTaskCallable(completedTask, this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompleteTaskConsumer(completedTask, this), new ErrorConsumer(this)));
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        this.downloader.cancel();
        ShareDownloadView view = this.downloader.getView();
        if (view != null) {
            view.onDownloadFailed();
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {}

    public DownloadListener(ShareMediaDownloader downloader, String userName, HashMap percentMap) {
        this.downloader = downloader;
        this.userName = userName;
        this.percentMap = percentMap;
    }

    /**
     * Starts from the 25 already shown when download began and adds each task's stored share,
     * capping at 100: 2 tasks at 18 each give 25+36 = 61.
     */
    private int computeProgress() {
        int sum = 0;
        sum += (int)25.0F;
        for (Object value : percentMap.values()) {
            Integer it = (Integer)value;
            sum += it;
        }


        return sum > 100 ? 100 : sum;
    }
}
