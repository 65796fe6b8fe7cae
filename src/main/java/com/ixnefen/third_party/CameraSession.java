package com.ixnefen.third_party;

/** Camera session events reported to the capturer's owner. */
public final class CameraSession {
  private CameraSession() {
  }

  public interface CameraEventsHandler {
    void onCameraError(String msg);

    void onCameraDisconnected();

    void onCameraFrozen(String msg);

    void onCameraOpening(String msg);

    void onFirstFrameAvailable();

    void onCameraClosed();
  }
}
