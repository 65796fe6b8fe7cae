package com.ixnefen.third_party;

import android.graphics.Matrix;

import com.ixnefen.transcoder.source.CameraSource;

/** Wraps a camera texture as a VideoFrame and hands it to the camera source's encoders. */
public final class TextureFrameDispatcher {
  private TextureFrameDispatcher() {
  }

  public static void dispatch(CameraSource source, int textureId, int width, int height,
      float[] transform, int rotation, long timestampNs) {
    Matrix matrix = null;
    if (transform != null && transform.length == 16) {
      matrix = new Matrix();
      matrix.setValues(new float[] {
          transform[0], transform[4], transform[12],
          transform[1], transform[5], transform[13],
          transform[3], transform[7], transform[15]});
    }
    TextureFrame buffer = new TextureFrame(width, height, VideoFrame.TextureBuffer.Type.OES,
        textureId, matrix, null, rotation, null);
    source.onTextureFrame(new VideoFrame(buffer, rotation, source.getCameraFacing(), timestampNs));
  }
}
