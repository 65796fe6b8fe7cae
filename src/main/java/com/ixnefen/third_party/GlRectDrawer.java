package com.ixnefen.third_party;

import com.ixnefen.transcoder.a.Transformation;

/**
 * Stand-in for the GL rectangle drawer (a renderer): it keeps the transformation it is to draw
 * with and draws nothing, since no GL context is made (see EglBase).
 */
public class GlRectDrawer implements RendererCommon.GlDrawer {
  private Transformation transformation;

  public void setTransformation(Transformation transformation) {
    this.transformation = transformation;
  }

  @Override
  public void release() {
    transformation = null;
  }
}
