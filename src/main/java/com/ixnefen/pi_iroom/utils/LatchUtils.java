/*
 * Waits on a latch for up to timeoutMs, resuming after each interrupt for whatever time remains,
 * then restores the thread's interrupt flag so callers still see it.
 */
package com.ixnefen.pi_iroom.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LatchUtils {
  public static boolean awaitLatch(CountDownLatch latch, long timeoutMs) {
    boolean awaitResult = false;
    long start = System.nanoTime();
    long timeLeft = timeoutMs;
    boolean interruptedReceived = false;
    do {
      try {
        awaitResult = latch.await(timeLeft, TimeUnit.MILLISECONDS);
        break;
      } catch (InterruptedException e) {
        interruptedReceived = true;
      }
      long spent = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
      // For example, a timeout of 1000 and an interrupt after 300 ms leave about 700 ms for the
      // next wait; once no time is left, the method returns false.
      timeLeft = timeoutMs - spent;
    } while (timeLeft > 0);
    if (interruptedReceived) {
      Thread.currentThread().interrupt();
    }
    return awaitResult;
  }
}
