package com.ixnefen.transcoder.utils;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A psl (sink) id that is already known, wrapped as a completed Future so it can go where the
 * result of Transcoder.addStreaming goes.
 */
public final class PslId implements Future<Integer> {
  private final int id;

  public PslId(int id) {
    this.id = id;
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return true;
  }

  @Override
  public Integer get() {
    return id;
  }

  @Override
  public Integer get(long timeout, TimeUnit unit) {
    return id;
  }
}
