package com.ixnefen.third_party;

import android.hardware.Camera;

/** Finds the device cameras by facing (0 back, 1 front, as Camera.CameraInfo). */
public final class CameraEnumerator {
  private CameraEnumerator() {
  }

  /** The id of the first camera with this facing, or null when the device has none. */
  public static Integer findCamera(int facing) {
    return CameraUtil.findCamera(facing);
  }

  /** The name the capturer opens the camera by: "Camera <id>, Facing <front|back>". */
  public static String getDeviceName(int facing) {
    Integer id = findCamera(facing);
    return id == null ? null
        : "Camera " + id + ", Facing " + (facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            ? "front" : "back");
  }
}
