/*
 * Extends ScheduledThreadPoolExecutor in two ways. Submitting to a shut-down pool returns null or
 * does nothing instead of reaching the rejection handler. A task's exception is logged with its
 * stack trace instead of propagating. Each overridden entry point checks isShutdown first, then
 * wraps the task in SafeRunnable or SafeCallable before passing it to the superclass, so callers
 * of schedule, scheduleWithFixedDelay and submit must handle a null future.
 */
package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.PSLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SafeScheduledExecutor extends ScheduledThreadPoolExecutor {

  public SafeScheduledExecutor(int corePoolSize) {
    super(corePoolSize);
  }

  public SafeScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
    super(corePoolSize, threadFactory);
  }

  public SafeScheduledExecutor(int corePoolSize, RejectedExecutionHandler handler) {
    super(corePoolSize, handler);
  }

  public SafeScheduledExecutor(
      int corePoolSize, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
    super(corePoolSize, threadFactory, handler);
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return isShutdown() ? null : super.schedule(new SafeRunnable(command), delay, unit);
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    // Because SafeRunnable catches every Throwable, a failing run does not cancel later
    // repetitions, as an uncaught exception in a periodic task would.
    return isShutdown()
        ? null
        : super.scheduleWithFixedDelay(new SafeRunnable(command), initialDelay, delay, unit);
  }

  @Override
  public void execute(Runnable command) {
    if (isShutdown()) return;
    super.execute(new SafeRunnable(command));
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    return isShutdown() ? null : super.submit(new SafeCallable<>(task));
  }

  private static class SafeRunnable implements Runnable {
    private final Runnable delegate;

    private SafeRunnable(Runnable runnable) {
      delegate = runnable;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Throwable t) {
        PSLog.e("Executor", "execute error: " + ExceptionUtils.getStackTrace(t));
      }
    }
  }

  private static class SafeCallable<T> implements Callable<T> {
    private final Callable<T> delegate;

    private SafeCallable(Callable<T> callable) {
      delegate = callable;
    }

    /**
     * On failure the error is logged and null is returned, so Future.get yields null rather than
     * throwing ExecutionException.
     */
    @Override
    public T call() {
      try {
        return delegate.call();
      } catch (Throwable t) {
        PSLog.e("Executor", "execute error: " + ExceptionUtils.getStackTrace(t));
      }
      return null;
    }
  }
}
