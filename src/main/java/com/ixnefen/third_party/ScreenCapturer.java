package com.ixnefen.third_party;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

/**
 * Stand-in for the screen capturer (a device): no media projection is started. startCapture
 * reports a started capture of the requested size, and no frames follow.
 */
public class ScreenCapturer implements VideoCapturer {
  private final Intent permissionResultData;
  private SurfaceTextureHelper helper;
  private CapturerObserver observer;
  private volatile boolean capturing;

  public ScreenCapturer(Intent permissionResultData, MediaProjection.Callback callback) {
    this.permissionResultData = permissionResultData;
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context,
      CapturerObserver observer) {
    this.helper = surfaceTextureHelper;
    this.observer = observer;
  }

  @Override
  public void startCapture(final int width, final int height, int fps, final Runnable onStarted) {
    helper.getHandler().post(new Runnable() {
      @Override
      public void run() {
        capturing = permissionResultData != null;
        observer.onCapturerStarted(capturing, width, height, 0);
        if (onStarted != null) {
          onStarted.run();
        }
      }
    });
  }

  @Override
  public void stopCapture() {
    if (capturing) {
      capturing = false;
      observer.onCapturerStopped();
    }
  }

  @Override
  public void dispose() {
    stopCapture();
  }
}
