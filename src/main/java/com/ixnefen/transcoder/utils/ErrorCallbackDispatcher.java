package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes each fatal error on to every added callback, in the order they were added. */
public class ErrorCallbackDispatcher implements TranscoderCallbacks.ErrorCallback {
  private final List<TranscoderCallbacks.ErrorCallback> callbacks = new CopyOnWriteArrayList<>();

  /** Null is ignored. */
  public void add(TranscoderCallbacks.ErrorCallback callback) {
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  public void clear() {
    callbacks.clear();
  }

  @Override
  public void onFatalError2(int code) {
    for (TranscoderCallbacks.ErrorCallback callback : callbacks) {
      callback.onFatalError2(code);
    }
  }
}
