package com.ixnefen.transcoder.functions;

/** A callback without arguments, run once an asynchronous step has finished. */
public interface Action0 {
  void call();
}
