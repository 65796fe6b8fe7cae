package com.ixnefen.transcoder.preprocessor;

import android.hardware.Camera;

import com.ixnefen.transcoder.Transcoder;

/**
 * Processes camera textures before they reach the encoders. preprocess returns the texture to
 * encode, -1 to drop the frame, or -2 to keep the input texture. The GL callbacks run on the
 * camera's surface thread. FramePreprocessorDefaults holds the usual bodies of the last four.
 */
public interface FramePreprocessor {
  void onSurfaceCreated();

  void onSurfaceChanged(int width, int height);

  int getTargetType();

  int preprocess(int texName, int width, int height, long timestamp);

  void onSurfaceDestroyed();

  void setTranscoder(Transcoder transcoder);

  boolean needYuvData();

  void onPreviewFrame(byte[] buf);

  @Deprecated
  void onPreviewFrame(byte[] data, Camera camera);

  boolean needRotateDisplay();
}
