package com.lorrenia.quasato.audio.parms;

/**
 * Progress of an offline mix, in percent, and its output file when done.
 */
public interface MixProgressCallback {
    void onProgress(int progress);

    void onComplete(String outputPath);

    void onError(int errcode);
}
