package com.ixnefen.third_party;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread camera frames are handled on. Stand-in for its GL part (a renderer): no texture is
 * made, since no GL context is (see EglBase); the thread and pause switch are real.
 */
public class SurfaceTextureHelper {
  private final HandlerThread thread;
  private final Handler handler;
  private volatile boolean paused;

  private SurfaceTextureHelper(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public static SurfaceTextureHelper create(String threadName,
      GlContext.SharedContext sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  public Handler getHandler() {
    return handler;
  }

  /** While paused, frames are dropped before they reach the observer. */
  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public void dispose() {
    thread.quitSafely();
  }
}
