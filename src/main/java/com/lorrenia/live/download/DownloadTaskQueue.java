/*
 * Runs a list of FileDownloader tasks one after another under one shared listener and reports
 * their events to a DownloadCallback. On first use, start builds a FileDownloadQueueSet around a
 * fresh listener kept in taskListener, and events from tasks carrying any other listener are
 * ignored. Each completed or failed task is removed from the list. When the list empties, the
 * callback gets onDownloadTaskOver and the queue drops its callback, listener and queue set, so a
 * later start builds them anew. stop pauses the tasks bound to the current listener.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorrenia.framework.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskQueue {
    private static final String TAG = DownloadTaskQueue.class.getSimpleName();
    /**
     * Set by start and cleared when the last task ends; each forward checks it for null.
     */
    private DownloadCallback downloadListener;
    /**
     * Identity of this queue's listener: isForeignTask compares every task's listener against it,
     * and stop and start pause tasks by it.
     */
    private FileDownloadListener taskListener;
    private FileDownloadQueueSet queueSet;
    /**
     * Tasks still outstanding. start replaces it with the caller's own list, so removeTask removes
     * entries from that list.
     */
    private List<BaseDownloadTask> tasks = new ArrayList();

    DownloadTaskQueue() {
    }

    private FileDownloadListener createTaskListener() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload pending: " + task.getUrl());
                if (!isForeignTask(task) && downloadListener != null) {
                    downloadListener.onDownloadPending(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                             int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload connected: " + task.getUrl());
                if (isForeignTask(task)) {
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (!isForeignTask(task) && downloadListener != null) {
                    downloadListener.onDownloadProgress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload blockComplete: " + task.getUrl());
                if (isForeignTask(task)) {
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload retry: " + task.getUrl());
                if (isForeignTask(task)) {
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload completed: " + task.getUrl());
                // The callback hears of the completion before the task leaves the list, so the
                // last task's onDownloadComplete comes before onDownloadTaskOver.
                if (!isForeignTask(task)) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadComplete(task);
                    }

                    removeTask(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload paused: " + task.getUrl());
                if (isForeignTask(task)) {
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload error: " + task.getUrl());
                // A task that still fails after its one automatic retry is removed like a
                // completed one, so the queue ends once each task has either finished or failed.
                if (!isForeignTask(task)) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(task, e);
                    }

                    removeTask(task);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LogUtils2.d(DownloadTaskQueue.TAG, "FileDownload warn: " + task.getUrl());
                if (isForeignTask(task)) {
                }
            }
        };
    }

    // A task whose listener is not this queue's listener was started by another queue
    private boolean isForeignTask(BaseDownloadTask task) {
        // While taskListener is null, as after the last task ends, no task counts as foreign.
        return taskListener != null && task.getListener() != taskListener;
    }

    private void removeTask(BaseDownloadTask task) {
        if (tasks != null) {
            tasks.remove(task);
            // Example: start with two tasks; the first completes and leaves size 1; the second
            // errors and empties the list, so onDownloadTaskOver fires once and the callback is
            // nulled before any later event.
            if (tasks.isEmpty()) {
                if (downloadListener != null) {
                    downloadListener.onDownloadTaskOver();
                    downloadListener = null;
                }

                tasks.clear();
                // With taskListener and queueSet cleared, the next start creates a new listener
                // and queue set.
                taskListener = null;
                queueSet = null;
            }

        }
    }

    private FileDownloadQueueSet createQueueSet() {
        taskListener = createTaskListener();
        FileDownloadQueueSet mQueueSet = new FileDownloadQueueSet(taskListener);
        // Turns off periodic progress callbacks for the queued tasks, so the progress override is
        // normally not reached for them.
        mQueueSet.disableCallbackProgressTimes();
        // Each task gets one automatic retry before error fires; the retry itself only reaches the
        // log.
        mQueueSet.setAutoRetryTimes(1);
        return mQueueSet;
    }

    public void stop() {
        // Once the list is empty or no listener exists, nothing is paused.
        if (taskListener != null && !isFinished()) {
            FileDownloader.getImpl().pause(taskListener);
        }
    }

    public void start(List<BaseDownloadTask> tasks, DownloadCallback downloadListener) {
        // Restarting during a run first pauses the running tasks; the existing queue set and
        // listener are then reused, so the old tasks are not foreign to the new run.
        if (taskListener != null) {
            FileDownloader.getImpl().pause(taskListener);
        }

        FileDownloadQueueSet queue = queueSet;
        if (queue == null) {
            queue = createQueueSet();
        }

        this.tasks = tasks;
        this.downloadListener = downloadListener;
        // The tasks run one after another, not in parallel, once start is called on the set.
        queue.downloadSequentially(tasks);
        queue.start();
    }

    public boolean isFinished() {
        // A null list counts as finished.
        return tasks != null ? tasks.isEmpty() : true;
    }
}
