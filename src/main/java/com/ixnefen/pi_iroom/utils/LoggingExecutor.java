/*
 * Scheduled thread pool whose overridden entry points wrap each task, so any Throwable it throws
 * is logged with its stack trace and swallowed instead of propagating. Once the pool is shut down,
 * these methods drop the task and return null where a future is expected, rather than throwing
 * RejectedExecutionException.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.api.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingExecutor extends ScheduledThreadPoolExecutor {
  private final Logger logger;

  public LoggingExecutor(int corePoolSize, Logger l) {
    super(corePoolSize);
    logger = l;
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    if (!isShutdown()) {
      return super.schedule(new LoggingRunnable(command, logger), delay, unit);
    }
    // Callers must allow for a null future after shutdown.
    return null;
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(
      Runnable command, long initialDelay, long delay, TimeUnit unit) {
    if (!isShutdown()) {
      return super.scheduleWithFixedDelay(
          new LoggingRunnable(command, logger), initialDelay, delay, unit);
    }
    return null;
  }

  @Override
  public void execute(Runnable command) {
    if (!isShutdown()) {
      super.execute(new LoggingRunnable(command, logger));
    }
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    if (!isShutdown()) {
      return super.submit(new LoggingCallable<>(task, logger));
    }
    return null;
  }

  private static class LoggingRunnable implements Runnable {
    private final Runnable delegate;
    private final Logger logger;

    private LoggingRunnable(Runnable delegate, Logger logger) {
      this.delegate = delegate;
      this.logger = logger;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Throwable e) {
        logger.error("Executor", "execute error: " + StackTraceUtils.toStackTraceString(e));
      }
    }
  }

  private static class LoggingCallable<T> implements Callable<T> {
    private final Callable<T> delegate;
    private final Logger logger;

    private LoggingCallable(Callable<T> delegate, Logger logger) {
      this.delegate = delegate;
      this.logger = logger;
    }

    @Override
    public T call() {
      T result = null;
      try {
        result = delegate.call();
      } catch (Throwable e) {
        logger.error("Executor", "execute error: " + StackTraceUtils.toStackTraceString(e));
      }
      // A failed callable yields null, so its Future completes normally with null rather than with
      // an ExecutionException.
      return result;
    }
  }
}
