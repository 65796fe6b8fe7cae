package com.ixnefen.third_party;

import android.content.Context;

/**
 * Stand-in for the camera capturer (a device): no camera is opened. startCapture reports a
 * started capture of the requested size on the helper's thread, and no frames follow. The
 * exposure, focus, zoom and torch controls are accepted; the exposure range is 0.
 */
public class CameraCapturer implements VideoCapturer {
  private final String deviceName;
  private final CameraSession.CameraEventsHandler eventsHandler;
  private SurfaceTextureHelper helper;
  private CapturerObserver observer;
  private volatile boolean capturing;

  public CameraCapturer(String deviceName, CameraSession.CameraEventsHandler eventsHandler,
      boolean captureToTexture, boolean mirror) {
    this.deviceName = deviceName;
    this.eventsHandler = eventsHandler;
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
        if (deviceName == null) {
          eventsHandler.onCameraError("No camera");
          observer.onCapturerStarted(false, 0, 0, 0);
        } else {
          eventsHandler.onCameraOpening(deviceName);
          capturing = true;
          observer.onCapturerStarted(true, width, height, 0);
        }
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
      eventsHandler.onCameraClosed();
    }
  }

  @Override
  public void dispose() {
    stopCapture();
  }

  public int getMaxExposure() {
    return 0;
  }

  public int getMinExposure() {
    return 0;
  }

  public float getExposureStep() {
    return 0;
  }

  public void setFocus(float x, float y) {
  }

  public void setExposure(int compensation) {
  }

  public void setZoomIn(boolean zoomIn) {
  }

  public boolean toggleTorch(boolean on) {
    return false;
  }

  public void switchCamera(int facing, Runnable done) {
    if (done != null) {
      done.run();
    }
  }
}
