/*
 * A FramePreprocessor that does no processing. It declares the external OES texture as its input
 * target, and its lifecycle and transcoder hooks do nothing. preprocess always returns -2, never a
 * texture name. The YUV, preview-frame and rotation queries are passed to
 * FramePreprocessorDefaults, so they keep whatever defaults that class gives.
 */
package com.ixnefen.transcoder.preprocessor;

import android.hardware.Camera;
import android.opengl.GLES11Ext;

import com.ixnefen.transcoder.Transcoder;

public class IdlePreprocessor implements FramePreprocessor {

  @Override
  public void onSurfaceCreated() {

  }

  @Override
  public void onSurfaceChanged(int width, int height) {

  }

  @Override
  public int getTargetType() {
    return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
  }

  @Override
  public int preprocess(int texName, int width, int height, long timestamp) {
    // Returns the same negative constant for every input; the arguments are never read.
    return -2;
  }

  @Override
  public void onSurfaceDestroyed() {

  }

  @Override
  public void setTranscoder(Transcoder transcoder) {

  }

  @Override
  public boolean needYuvData() {
    return FramePreprocessorDefaults.needYuvData(this);
  }

  @Override
  public void onPreviewFrame(byte[] buf) {
    FramePreprocessorDefaults.onPreviewFrame(this, buf);
  }

  @Override
  public boolean needRotateDisplay() {
    return FramePreprocessorDefaults.needRotateDisplay(this);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onPreviewFrame(byte[] buf, Camera camera) {
    FramePreprocessorDefaults.onPreviewFrame(this, buf, camera);
  }
}
