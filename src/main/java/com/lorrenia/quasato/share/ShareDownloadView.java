package com.lorrenia.quasato.share;

/**
 * What shows the progress of downloading media to share.
 */
public interface ShareDownloadView {

    void onDownloadProgress(int percent);

    void onDownloadSuccess();

    void onDownloadFailed();
}
