package com.ixnefen.third_party;

import android.view.Surface;

/**
 * Stand-in for the EGL 1.4 window-surface wrapper the encoders draw into (a renderer): it keeps
 * the surface it was given and draws nothing; swapBuffers only records the presentation time.
 */
public class EglBase14 {
  private final Context sharedContext;
  private Surface surface;
  private long lastPresentationTimeNs;

  public static class Context implements EglBase.Context {
    private final android.opengl.EGLContext rawContext;

    public Context(android.opengl.EGLContext rawContext) {
      this.rawContext = rawContext;
    }

    @Override
    public String toString() {
      return "EglBase14.Context{" + rawContext + "}";
    }
  }

  public EglBase14(Context sharedContext, int[] configAttributes) {
    this.sharedContext = sharedContext;
  }

  public void createSurface(Surface surface) {
    this.surface = surface;
  }

  public void makeCurrent() {
  }

  public void swapBuffers(long presentationTimeNs) {
    lastPresentationTimeNs = presentationTimeNs;
  }

  public void release() {
    surface = null;
  }
}
