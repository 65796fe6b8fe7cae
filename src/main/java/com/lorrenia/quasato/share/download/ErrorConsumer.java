/*
 * Main-thread error handler for a failed save of a finished download: it pauses every task in the
 * batch through cancel and reports failure to the view if one is attached.
 */
package com.lorrenia.quasato.share.download;

import com.lorrenia.quasato.share.ShareDownloadView;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer {

    final DownloadListener listener;
    public final void onTaskError(Throwable it)  {
        listener.downloader.cancel();
        ShareDownloadView view = listener.downloader.getView();
        if (view != null) {
            view.onDownloadFailed();
        }
    }

    @Override
    public void accept(Object value) {
        this.onTaskError((Throwable)value);
    }
    ErrorConsumer(DownloadListener listener) {
        this.listener = listener;
    }
}
