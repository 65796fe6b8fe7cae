/*
 * Displays video frames in a TextureView by passing each frame to an EglRenderer, which draws onto
 * an EGL surface built from the view's SurfaceTexture. The view registers itself as its own
 * surface texture listener. It does its own surface work in each callback and forwards every
 * callback to an external listener. Setup calls (init, scaling setters) and the surface callbacks
 * check that they run on the main thread. Tearing down the surface blocks the main thread until
 * the renderer confirms that it has released its EGL surface.
 */
package com.ixnefen.transcoder.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.EglRenderer;
import com.ixnefen.third_party.GlRectDrawer;
import com.ixnefen.third_party.RendererCommon;
import com.ixnefen.third_party.VideoEffects;
import com.ixnefen.third_party.VideoSink;
import com.ixnefen.transcoder.PSLog;

import java.util.concurrent.CountDownLatch;

public class TextureViewRenderer
    extends TextureView implements TextureView.SurfaceTextureListener, VideoSink {
  private static final String TAG = "TextureViewRenderer";
  /**
   * Prefixes every log line and names the renderer; it is resolved once at construction and is
   * empty when no resource entry exists.
   */
  private final String resourceName;
  private final EglRenderer eglRenderer;
  /**
   * Receives every surface texture callback after this class has done its own work; it is invoked
   * without a null check, so it must not be null.
   */
  private final TextureView.SurfaceTextureListener externalListener;
  /**
   * Holds the scaling types set by the two scaling setters.
   */
  private final RendererCommon.VideoLayoutMeasure measurer = new RendererCommon.VideoLayoutMeasure();

  public TextureViewRenderer(
      Context context, TextureView.SurfaceTextureListener listener, int scaleType, boolean mirror) {
    super(context);
    this.externalListener = listener;
    resourceName = getResourceName();
    eglRenderer = new EglRenderer(resourceName, scaleType, mirror);
    // Registers this view as its own listener, so that surface lifecycle events reach the renderer
    // before they are forwarded.
    setSurfaceTextureListener(this);
  }

  /**
   * Convenience overload that uses a plain EGL config and a rectangle drawer.
   */
  public void init(
      EglBase.Context sharedContext,
      RendererCommon.RendererEvents rendererEvents) {
    init(
        sharedContext,
        rendererEvents,
        EglBase.CONFIG_PLAIN,
        new GlRectDrawer());
  }

  public void init(
      EglBase.Context sharedContext,
      RendererCommon.RendererEvents rendererEvents,
      int[] configAttributes,
      RendererCommon.GlDrawer drawer) {
    // Fails fast unless called on the main thread, matching the other setup and layout entry
    // points.
    ThreadUtils.checkIsOnMainThread();

    eglRenderer.init(sharedContext, rendererEvents, configAttributes, drawer);
  }

  public void release() {
    eglRenderer.release();
  }

  public void setEffect(VideoEffects.Effect effect, float strength, RendererCommon.GlDrawer drawer) {
    eglRenderer.setEffect(effect, strength, drawer);
  }

  public void setEffect(VideoEffects.Effect effect, float strength) {
    eglRenderer.setEffect(effect, strength);
  }

  public void setEffect(VideoEffects.Effect effect) {
    eglRenderer.setEffect(effect);
  }

  public void setMirror(boolean mirror) {
    eglRenderer.setMirror(mirror);
  }

  public void setScaleType(int scaleType) {
    eglRenderer.setScaleType(scaleType);
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    ThreadUtils.checkIsOnMainThread();
    measurer.setScalingType(scalingType);
    // Triggers a layout pass so that the new scaling type takes effect.
    requestLayout();
  }

  /**
   * Takes one scaling type for when the video and view orientations match and another for when
   * they differ.
   */
  public void setScalingTypes(RendererCommon.ScalingType scalingTypeMatchOrientation,
      RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    ThreadUtils.checkIsOnMainThread();
    measurer.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    requestLayout();
  }

  public void setFpsReduction(float fps) {
    eglRenderer.setFpsReduction(fps);
  }

  public void pause() {
    eglRenderer.pauseVideo();
  }

  public void resume() {
    eglRenderer.resumeVideo();
  }

  @Override
  public void onVideoFrame(VideoFrame frame) {
    eglRenderer.onVideoFrame(frame);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // Converts layout bounds to a size, e.g. left 0 and right 1080 give a width of 1080.
    eglRenderer.setLayoutSize(right - left, bottom - top);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    log("onSurfaceTextureAvailable: " + surfaceTexture + " size: " + width + "x" + height);
    ThreadUtils.checkIsOnMainThread();
    // Creates the EGL surface before notifying the external listener, so the renderer can draw by
    // the time the listener acts.
    eglRenderer.createEglSurface(surfaceTexture);
    externalListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
  }

  @Override
  public void onSurfaceTextureSizeChanged(
      SurfaceTexture surfaceTexture, int width, int height) {
    log("onSurfaceTextureSizeChanged: " + surfaceTexture + " size: " + width + "x" + height);
    // Only logs and forwards; the renderer gets its size from onLayout instead.
    externalListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    log("onSurfaceTextureDestroyed: " + surfaceTexture);
    ThreadUtils.checkIsOnMainThread();
    externalListener.onSurfaceTextureDestroyed(surfaceTexture);
    // Block until the renderer has run the callback, or give up after the timeout.
    final CountDownLatch completionLatch = new CountDownLatch(1);
    // The renderer runs the callback once it has released its surface, which opens the latch.
    eglRenderer.releaseEglSurface(() -> completionLatch.countDown());
    // Waits at most 8000 ms; on timeout it only logs an error and still returns true.
    if (!ThreadUtils.awaitUninterruptibly(completionLatch, 8000)) {
      PSLog.e(TAG, "onSurfaceTextureDestroyed timeout");
    }
    // Returning true lets TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    externalListener.onSurfaceTextureUpdated(surfaceTexture);
  }

  private String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }

  public void dispose() {
    // Forwards to the renderer's dispose, which is a separate call from release.
    eglRenderer.dispose();
  }

  private void log(String msg) {
    PSLog.s(TAG, resourceName + ": " + msg);
  }
}
