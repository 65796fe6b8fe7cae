/*
 * Wraps a Handler around its own HandlerThread: create starts the thread before building the
 * handler, because the looper exists only after start, and quit stops that looper.
 */
package com.ixnefen.transcoder.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadedHandler extends Handler {
  private final HandlerThread mThread;

  private ThreadedHandler(HandlerThread thread) {
    super(thread.getLooper());
    mThread = thread;
  }

  public static ThreadedHandler create(String threadName) {
    HandlerThread handlerThread = new HandlerThread(threadName);
    handlerThread.start();
    return new ThreadedHandler(handlerThread);
  }

  public void quit() {
    mThread.quit();
  }
}
