/*
 * Holds static default behaviour for FramePreprocessor implementations to delegate to: no YUV data
 * needed, preview frames ignored, display rotation requested.
 */
package com.ixnefen.transcoder.preprocessor;

import android.hardware.Camera;

public abstract class FramePreprocessorDefaults {

  public static boolean needYuvData(FramePreprocessor preprocessor) {
    return false;
  }

  public static void onPreviewFrame(FramePreprocessor preprocessor, byte[] data) {
  }

  @Deprecated
  public static void onPreviewFrame(FramePreprocessor preprocessor, byte[] data, Camera camera) {
  }

  public static boolean needRotateDisplay(FramePreprocessor preprocessor) {
    return true;
  }
}
