package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The preview callbacks of one transcoder. The last reported size is kept, so a callback added
 * after the preview started still hears it; release drops every callback and the size.
 */
public class PreviewCallbackHolder implements TranscoderCallbacks.PreviewCallback {
  private final List<TranscoderCallbacks.PreviewCallback> callbacks = new CopyOnWriteArrayList<>();
  private volatile int width;
  private volatile int height;

  public void add(TranscoderCallbacks.PreviewCallback callback) {
    if (callback == null) {
      return;
    }
    callbacks.add(callback);
    if (width > 0 && height > 0) {
      callback.onPreviewSizeChanged(width, height);
    }
  }

  @Override
  public void onPreviewSizeChanged(int width, int height) {
    this.width = width;
    this.height = height;
    for (TranscoderCallbacks.PreviewCallback callback : callbacks) {
      callback.onPreviewSizeChanged(width, height);
    }
  }

  public void release() {
    callbacks.clear();
    width = 0;
    height = 0;
  }
}
