package com.lorrenia.quasato.video.capture;

/**
 * Told when a requested photo has been written, or could not be.
 */
public interface PhotoCaptureListener {
    void onCaptureSuccess(String outputPath);

    void onCaptureFailed(Exception e);
}
