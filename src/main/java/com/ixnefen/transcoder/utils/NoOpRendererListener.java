/*
 * Provides a RendererListener that ignores every callback and reports itself inactive with a 0 by
 * 0 size. Each instance creates one shared context whose clock always returns 0. Callers that need
 * a listener object can use it without anything being rendered.
 */
package com.ixnefen.transcoder.utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ixnefen.third_party.RendererListener;

public class NoOpRendererListener implements RendererListener {
  private final RendererListener.SharedContext sharedContext;

  public NoOpRendererListener() {
    this.sharedContext = new NoOpStats();
  }

  @Override
  public void onSurfaceAvailable(Surface surface) {}

  @Override
  public void onTextureAvailable(SurfaceTexture surfaceTexture) {}

  @Override
  public void onRendererStart() {}

  public void onSizeChanged(int width, int height) {}

  @Override
  public RendererListener.SharedContext getSharedContext() {
    return sharedContext;
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public int getWidth() {
    return 0;
  }

  @Override
  public int getHeight() {
    return 0;
  }

  @Override
  public void onRendererStop() {}

  @Override
  public void onRendererRelease() {}

  @Override
  public void onPause() {}

  @Override
  public void onResume() {}

  @Override
  public void onDispose() {}

  public void onTimestamp(long timestamp) {}

  /**
   * Clock stub whose now() returns 0 on every call.
   */
  static class NoOpStats implements RendererListener.SharedContext {

    public long now() {
      return 0;
    }
  }
}
