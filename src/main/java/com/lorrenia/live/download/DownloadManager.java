/*
 * Process-wide entry point that starts downloads either as a DownloadTaskQueue over a list of
 * tasks or as a single TaskDownloader. It returns the started object so the caller can later stop
 * a queue through stopQueue. Each start call builds a new executor, and the manager itself keeps
 * no download state.
 */
package com.lorrenia.live.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

public class DownloadManager {
    private static DownloadManager instance = null;
    private static final String TAG = DownloadManager.class.getSimpleName();

    private DownloadManager() {
    }

    /**
     * Lazy singleton guarded by a lock on the class; the second null check stops two threads that
     * both saw null from each creating an instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }

        return instance;
    }

    public void stopQueue(DownloadTaskQueue executor) {
        executor.stop();
    }

    /**
     * The tasks are already running by the time the queue is returned.
     */
    public DownloadTaskQueue startQueue(List<BaseDownloadTask> tasks, DownloadCallback downloadListener) {
        DownloadTaskQueue executor = new DownloadTaskQueue();
        executor.start(tasks, downloadListener);
        return executor;
    }

    public TaskDownloader startSingle(BaseDownloadTask task, DownloadCallback downloadListener) {
        TaskDownloader executor = new TaskDownloader();
        executor.download(task, downloadListener);
        return executor;
    }
}
