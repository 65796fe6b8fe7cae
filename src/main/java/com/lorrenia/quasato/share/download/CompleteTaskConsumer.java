/*
 * Handles the outcome of saving one finished download on the main thread. A true result records
 * the task as saved, sets its progress share to the full per-task value, refreshes the view's
 * progress, and reports success once every task in the batch qualifies. A false result pauses the
 * batch through cancel and reports failure.
 */
package com.lorrenia.quasato.share.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lorrenia.quasato.share.ShareDownloadView;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.math.MathKt;

final class CompleteTaskConsumer<T> implements Consumer {
    // Tasks whose save has finished successfully; touched only on the main thread.
    private static final Set<BaseDownloadTask> savedTasks =
            Collections.newSetFromMap(new WeakHashMap<BaseDownloadTask, Boolean>());

    final BaseDownloadTask completedTask;

    final DownloadListener listener;

    public final void onTaskResult(Boolean it) {
        if (it) {
            savedTasks.add(completedTask);
            // Replaces the task's download share with 100 divided by the batch size, e.g. 3 tasks
            // give 33 each; with the base of 25 the total is capped at 100 by computeProgress.
            listener.percentMap.put(completedTask.getId(), MathKt.roundToInt(100.0F / listener.downloader.getCompletedTasks().size()));
            ShareDownloadView view = listener.downloader.getView();
            if (view != null) {
                view.onDownloadProgress(DownloadListener.callComputeProgress(listener));
            }

            boolean compeleteAll;
            compeleteAll = true;
            // Success is reported only once every task in the batch has u() equal to -3 and has been saved.
            for (BaseDownloadTask ft : listener.downloader.getCompletedTasks()) {
                compeleteAll = (compeleteAll && ft.getStatus() == -3 && savedTasks.contains(ft));
            }

            if (compeleteAll) {
                ShareDownloadView doneView = listener.downloader.getView();
                if (doneView != null) {
                    doneView.onDownloadSuccess();
                }
            }

        } else {
            listener.downloader.cancel();
            ShareDownloadView view = listener.downloader.getView();
            if (view != null) {
                view.onDownloadFailed();
            }
        }
    }

    @Override
    public void accept(Object value) {
        onTaskResult((Boolean)value);
    }

    CompleteTaskConsumer(BaseDownloadTask completedTask, DownloadListener listener) {
        this.completedTask = completedTask;
        this.listener = listener;
    }
}
