package com.ixnefen.transcoder.utils;

import android.opengl.EGLContext;

/** The EGL context an external video source draws in, with the size of its frames. */
public final class EglSharedContext {
  public final EGLContext eglContext;
  public final int width;
  public final int height;

  public EglSharedContext(EGLContext eglContext, int width, int height) {
    this.eglContext = eglContext;
    this.width = width;
    this.height = height;
  }
}
