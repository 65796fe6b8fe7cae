package com.ixnefen.third_party;

import android.content.Context;

/** A source of camera or screen frames, delivered to its observer on the helper's thread. */
public interface VideoCapturer {

  interface CapturerObserver {
    void onCapturerStarted(boolean success, int width, int height, int rotation);

    void onCapturerStopped();

    void onPreviewFrame(byte[] data, int width, int height, int rotation, int format,
        long timestamp);

    void onTextureFrame(VideoFrame frame);
  }

  void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context,
      CapturerObserver observer);

  /** onStarted runs once the capture has started, or failed to. */
  void startCapture(int width, int height, int fps, Runnable onStarted);

  void stopCapture() throws InterruptedException;

  void dispose();
}
