package com.lorrenia.quasato.common;

/**
 * Progress of a long media task, in percent.
 */
public interface ProgressCallback {

    void onProgress(int progress);
}
