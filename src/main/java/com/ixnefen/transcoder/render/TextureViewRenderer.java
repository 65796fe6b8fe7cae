package com.ixnefen.transcoder.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.ad;
import com.ixnefen.third_party.ag;
import com.ixnefen.third_party.b_2;
import com.ixnefen.third_party.k;
import com.ixnefen.third_party.o;
import com.ixnefen.third_party.x;
import com.ixnefen.transcoder.PSLog;

import java.util.concurrent.CountDownLatch;

/**
 * Acts as its own SurfaceTexture listener and forwards each callback to externalListener, which
 * must be non-null because every callback dereferences it.
 */
public class TextureViewRenderer
    extends TextureView implements TextureView.SurfaceTextureListener, b_2 {
  private static final String TAG = "TextureViewRenderer";
  private final String resourceName;
  private final ag eglRenderer;
  private final TextureView.SurfaceTextureListener externalListener;
  private final ad.d measurer = new ad.d();

  public TextureViewRenderer(
      Context context, TextureView.SurfaceTextureListener listener, int scaleType, boolean mirror) {
    super(context);
    this.externalListener = listener;
    // Resolved once here, so a later setId does not change the log prefix; a missing entry gives
    // an empty prefix.
    resourceName = getResourceName();
    eglRenderer = new ag(resourceName, scaleType, mirror);
    setSurfaceTextureListener(this);
  }

  public void init(
      k.a_2 sharedContext,
      ad.b_2 rendererEvents) {
    init(
        sharedContext,
        rendererEvents,
        k.b,
        new x());
  }

  public void init(
      k.a_2 sharedContext,
      ad.b_2 rendererEvents,
      int[] configAttributes,
      ad.a_2 drawer) {
    // Main thread only, like layout and the surface callbacks; frame delivery has no such check.
    ThreadUtils.checkIsOnMainThread();

    eglRenderer.a(sharedContext, rendererEvents, configAttributes, drawer);
  }

  public void release() {
    eglRenderer.a();
  }

  public void setEffect(o.b_2 effect, float strength, ad.a_2 drawer) {
    eglRenderer.a(effect, strength, drawer);
  }

  public void setEffect(o.b_2 effect, float strength) {
    eglRenderer.a(effect, strength);
  }

  public void setEffect(o.b_2 effect) {
    eglRenderer.a(effect);
  }

  public void setMirror(boolean mirror) {
    eglRenderer.a(mirror);
  }

  public void setScaleType(int scaleType) {
    eglRenderer.a(scaleType);
  }

  public void setScalingType(ad.c scalingType) {
    ThreadUtils.checkIsOnMainThread();
    measurer.a(scalingType);
    requestLayout();
  }

  public void setScalingTypes(ad.c scalingTypeMatchOrientation,
      ad.c scalingTypeMismatchOrientation) {
    ThreadUtils.checkIsOnMainThread();
    measurer.a(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    requestLayout();
  }

  public void setFpsReduction(float fps) {
    eglRenderer.a(fps);
  }

  public void pause() {
    eglRenderer.b();
  }

  public void resume() {
    eglRenderer.c();
  }

  @Override
  public void a(VideoFrame frame) {
    eglRenderer.a(frame);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // Size comes from the layout bounds, e.g. left 0 and right 1080 give a width of 1080.
    eglRenderer.a(right - left, bottom - top);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    log("onSurfaceTextureAvailable: " + surfaceTexture + " size: " + width + "x" + height);
    ThreadUtils.checkIsOnMainThread();
    // The renderer gets the surface before the external listener is told about it.
    eglRenderer.a(surfaceTexture);
    externalListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
  }

  @Override
  public void onSurfaceTextureSizeChanged(
      SurfaceTexture surfaceTexture, int width, int height) {
    // Size changes are not passed to eglRenderer here; it gets sizes through onLayout.
    log("onSurfaceTextureSizeChanged: " + surfaceTexture + " size: " + width + "x" + height);
    externalListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    log("onSurfaceTextureDestroyed: " + surfaceTexture);
    ThreadUtils.checkIsOnMainThread();
    // The external listener is told first, and only then does this thread wait on eglRenderer.
    externalListener.onSurfaceTextureDestroyed(surfaceTexture);
    // Block until the renderer has run the callback, or give up after the timeout.
    final CountDownLatch completionLatch = new CountDownLatch(1);
    eglRenderer.a(() -> completionLatch.countDown());
    // The main thread can stall for up to 8000 ms (8 s); a timeout is only logged.
    if (!ThreadUtils.awaitUninterruptibly(completionLatch, 8000)) {
      PSLog.e(TAG, "onSurfaceTextureDestroyed timeout");
    }
    // True lets TextureView release the SurfaceTexture itself, even after a timeout.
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
    eglRenderer.d();
  }

  private void log(String msg) {
    PSLog.s(TAG, resourceName + ": " + msg);
  }
}
