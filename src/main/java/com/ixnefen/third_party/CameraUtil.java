package com.ixnefen.third_party;

import android.hardware.Camera;

public final class CameraUtil {
  private CameraUtil() {
  }

  /** The id of the first camera with this facing, or null when there is none or it can't be read. */
  public static Integer findCamera(int facing) {
    try {
      int count = Camera.getNumberOfCameras();
      Camera.CameraInfo info = new Camera.CameraInfo();
      for (int id = 0; id < count; id++) {
        Camera.getCameraInfo(id, info);
        if (info.facing == facing) {
          return id;
        }
      }
    } catch (RuntimeException e) {
      // a camera service failure counts as no camera
    }
    return null;
  }
}
