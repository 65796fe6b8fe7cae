package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One screenshot scheduled for a pzvt time and a png path. Ids are unique within the process.
 * After cancel, neither callback is called.
 */
public class ScreenshotTask {
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  private final int id = NEXT_ID.getAndIncrement();
  private final long pzvt;
  private final String path;
  private final TranscoderCallbacks.ScheduledScreenshotCallback callback;
  private volatile boolean cancelled;

  public ScreenshotTask(long pzvt, String path,
      TranscoderCallbacks.ScheduledScreenshotCallback callback) {
    this.pzvt = pzvt;
    this.path = path;
    this.callback = callback;
  }

  public int getId() {
    return id;
  }

  public long getPzvt() {
    return pzvt;
  }

  public String getPath() {
    return path;
  }

  public void cancel() {
    cancelled = true;
  }

  public void onSuccess() {
    if (!cancelled && callback != null) {
      callback.onScreenshotSuccess(path);
    }
  }

  public void onFailure(Throwable error) {
    if (!cancelled && callback != null) {
      callback.onScreenshotFailure(path, error);
    }
  }
}
