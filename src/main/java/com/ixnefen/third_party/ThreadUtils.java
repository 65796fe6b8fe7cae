package com.ixnefen.third_party;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Thread helpers of the WebRTC-derived code: waits that keep going when interrupted. */
public final class ThreadUtils {
  private ThreadUtils() {
  }

  public static void checkIsOnMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not on main thread!");
    }
  }

  /**
   * Waits up to timeoutMs for the latch, going on waiting through interrupts, and restores the
   * interrupt flag afterwards. Returns whether the latch reached zero.
   */
  public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
    long deadline = System.currentTimeMillis() + timeoutMs;
    boolean interrupted = false;
    boolean done = false;
    long remaining = timeoutMs;
    while (remaining > 0) {
      try {
        done = latch.await(remaining, TimeUnit.MILLISECONDS);
        break;
      } catch (InterruptedException e) {
        interrupted = true;
        remaining = deadline - System.currentTimeMillis();
      }
    }
    if (!done) {
      done = latch.getCount() == 0;
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    return done;
  }

  public static void joinUninterruptibly(Thread thread) {
    joinUninterruptibly(thread, Long.MAX_VALUE / 2);
  }

  public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
    long deadline = System.currentTimeMillis() + timeoutMs;
    boolean interrupted = false;
    long remaining = timeoutMs;
    while (remaining > 0 && thread.isAlive()) {
      try {
        thread.join(remaining);
      } catch (InterruptedException e) {
        interrupted = true;
      }
      remaining = deadline - System.currentTimeMillis();
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
    return !thread.isAlive();
  }

  /**
   * Runs the task on the handler's thread ahead of its queued messages and waits up to timeoutMs
   * for it. On that thread already, it runs at once. Returns the task's result, or null on a
   * timeout or when the task threw (the failure is printed).
   */
  public static <V> V invokeAtFrontUninterruptibly(String name, Handler handler, long timeoutMs,
      final Callable<V> task) {
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      return callQuietly(name, task);
    }
    final AtomicReference<V> result = new AtomicReference<>();
    final CountDownLatch latch = new CountDownLatch(1);
    handler.postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        result.set(callQuietly(name, task));
        latch.countDown();
      }
    });
    if (!awaitUninterruptibly(latch, timeoutMs)) {
      System.err.println(name + " timed out after " + timeoutMs + " ms");
    }
    return result.get();
  }

  public static void invokeAtFrontUninterruptibly(String name, Handler handler, long timeoutMs,
      final Runnable task) {
    invokeAtFrontUninterruptibly(name, handler, timeoutMs, Executors0.callable(task));
  }

  /** The executor form: the task is submitted and waited for up to timeoutMs. */
  public static <V> V invokeAtFrontUninterruptibly(String name, ExecutorService executor,
      long timeoutMs, Callable<V> task) {
    Future<V> future = executor.submit(task);
    boolean interrupted = false;
    try {
      long deadline = System.currentTimeMillis() + timeoutMs;
      while (true) {
        try {
          return future.get(Math.max(0, deadline - System.currentTimeMillis()),
              TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } catch (Exception e) {
      System.err.println(name + " failed: " + e);
      return null;
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  public static void invokeAtFrontUninterruptibly(String name, ExecutorService executor,
      long timeoutMs, Runnable task) {
    invokeAtFrontUninterruptibly(name, executor, timeoutMs, Executors0.callable(task));
  }

  private static <V> V callQuietly(String name, Callable<V> task) {
    try {
      return task.call();
    } catch (Exception e) {
      System.err.println(name + " failed: " + e);
      e.printStackTrace();
      return null;
    }
  }

  private static final class Executors0 {
    static Callable<Object> callable(final Runnable task) {
      return new Callable<Object>() {
        @Override
        public Object call() {
          task.run();
          return null;
        }
      };
    }
  }
}
