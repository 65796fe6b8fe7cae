/*
 * Holds a clock type chosen at construction, and now() reads the current time from the native
 * clock or from System.currentTimeMillis.
 */
package com.ixnefen.transcoder.utils;

import com.ixnefen.ps_native.PIiLiveBaseJNI;

public class ClockSource {
  public static final int CLOCK_SYSTEM = 1;
  public static final int CLOCK_PZVT = 2;

  private int clockType;

  public ClockSource(int clockType) {
    this.clockType = clockType;
  }

  public int getClockType() {
    return clockType;
  }

  public long now() {
    long ts = 0;
    switch (clockType) {
      case CLOCK_PZVT:
        ts = PIiLiveBaseJNI.getPzvt();
        break;
      // Unknown clock types fall through to the system wall clock, so only CLOCK_PZVT selects the
      // native source.
      default:
      case CLOCK_SYSTEM:
        ts = System.currentTimeMillis();
        break;
    }
    return ts;
  }
}
