/*
 * Counts calls so that only every mInterval-th one is logged.
 */
package com.ixnefen.pi_iroom.utils;

public class ThrottleLogger {
  private final int mInterval;
  private int mOccurs;

  public ThrottleLogger(int interval) {
    mInterval = interval;
    mOccurs = 0;
  }

  public boolean log() {
    mOccurs++;
    // With an interval of 3, calls 1, 4 and 7 return true.
    return (mOccurs - 1) % mInterval == 0;
  }

  public void reset() {
    mOccurs = 0;
  }

  public int occurs() {
    return mOccurs;
  }
}
