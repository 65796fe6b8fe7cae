package com.ixnefen.third_party;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the EGL preview renderer (a renderer): frames are not drawn, since no GL context
 * is made (see EglBase). The renderer events still report what it was given: the first frame
 * after init, and each change of frame size or rotation. Paused, it drops frames.
 */
public class EglRenderer {
  private final String name;
  private int scaleType;
  private boolean mirror;
  private RendererCommon.RendererEvents rendererEvents;
  private boolean initialized;
  private boolean paused;
  private boolean firstFrameRendered;
  private int frameWidth;
  private int frameHeight;
  private int frameRotation;

  public EglRenderer(String name, int scaleType, boolean mirror) {
    this.name = name;
    this.scaleType = scaleType;
    this.mirror = mirror;
  }

  public synchronized void init(EglBase.Context sharedContext,
      RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
      RendererCommon.GlDrawer drawer) {
    if (initialized) {
      throw new IllegalStateException(name + " already initialized");
    }
    this.rendererEvents = rendererEvents;
    initialized = true;
    firstFrameRendered = false;
  }

  public synchronized void release() {
    initialized = false;
    rendererEvents = null;
  }

  public void setEffect(VideoEffects.Effect effect, float strength,
      RendererCommon.GlDrawer drawer) {
  }

  public void setEffect(VideoEffects.Effect effect, float strength) {
  }

  public void setEffect(VideoEffects.Effect effect) {
  }

  public synchronized void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public synchronized void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  public void setFpsReduction(float fps) {
  }

  public synchronized void pauseVideo() {
    paused = true;
  }

  public synchronized void resumeVideo() {
    paused = false;
  }

  public synchronized void onVideoFrame(VideoFrame frame) {
    if (!initialized || paused || frame == null || frame.getBuffer() == null) {
      return;
    }
    RendererCommon.RendererEvents events = rendererEvents;
    int width = frame.getBuffer().getWidth();
    int height = frame.getBuffer().getHeight();
    if (events != null && !firstFrameRendered) {
      events.onFirstFrameRendered();
    }
    firstFrameRendered = true;
    if (width != frameWidth || height != frameHeight || frame.getRotation() != frameRotation) {
      frameWidth = width;
      frameHeight = height;
      frameRotation = frame.getRotation();
      if (events != null) {
        events.onFrameResolutionChanged(width, height, frameRotation);
      }
    }
  }

  public void setLayoutSize(int width, int height) {
  }

  public void createEglSurface(SurfaceTexture surfaceTexture) {
  }

  /** Runs completion at once: there is no surface to tear down. */
  public void releaseEglSurface(Runnable completion) {
    if (completion != null) {
      completion.run();
    }
  }

  public void dispose() {
    release();
  }
}
