package com.ixnefen.third_party;

import android.graphics.Matrix;

/**
 * Stand-in for the frame drawer (a renderer): no GL context is made (see EglBase), so a frame is
 * not drawn.
 */
public class VideoFrameDrawer {
  public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalMatrix,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
  }

  public void release() {
  }
}
