package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes each status event on to every added callback, in the order they were added. */
public class StatusCallbackDispatcher implements TranscoderCallbacks.StatusCallback {
  private final List<TranscoderCallbacks.StatusCallback> callbacks = new CopyOnWriteArrayList<>();

  /** Null is ignored. */
  public void add(TranscoderCallbacks.StatusCallback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  public void clear() {
    callbacks.clear();
  }

  @Override
  public void onStreamingEvent(int pslId, int event) {
    for (TranscoderCallbacks.StatusCallback callback : callbacks) {
      callback.onStreamingEvent(pslId, event);
      callback.onStreamingEvent(event);
    }
  }

  @Override
  public void onFatalError(int code) {
    for (TranscoderCallbacks.StatusCallback callback : callbacks) {
      callback.onFatalError(code);
    }
  }

  @Override
  public void onCaptureStatusChanged(int pslId, int captureStatus) {
    for (TranscoderCallbacks.StatusCallback callback : callbacks) {
      callback.onCaptureStatusChanged(pslId, captureStatus);
      callback.onCaptureStatusChanged(captureStatus);
    }
  }

  @Override
  public void onNetworkStatusChanged(int pslId, int networkStatus) {
    for (TranscoderCallbacks.StatusCallback callback : callbacks) {
      callback.onNetworkStatusChanged(pslId, networkStatus);
      callback.onNetworkStatusChanged(networkStatus);
    }
  }

  @Override
  public void onDelayTooLarge(int pslId, int delayMs) {
    for (TranscoderCallbacks.StatusCallback callback : callbacks) {
      callback.onDelayTooLarge(pslId, delayMs);
    }
  }
}
