/*
 * Counts occurrences and lets one in every mInterval through, keeping the times of the last two
 * allowed logs.
 */
package com.ixnefen.transcoder.utils;

public class ThrottleLogger {
  private long mLastLogTimeMillis;
  private long mThisLogTimeMillis;
  private final int mInterval;
  private int mOccurs;

  public ThrottleLogger(int interval) {
    this.mInterval = interval;
    this.mOccurs = 0;
  }

  public boolean log() {
    // True on calls 1, interval+1, 2*interval+1 and so on, e.g. interval 3 allows calls 1, 4 and
    // 7.
    if ((++mOccurs - 1) % mInterval == 0) {
      mLastLogTimeMillis = mThisLogTimeMillis;
      mThisLogTimeMillis = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  public void reset() {
    this.mOccurs = 0;
  }

  public int occurs() {
    return mOccurs;
  }

  public long millisSinceLastLog() {
    return (mThisLogTimeMillis - mLastLogTimeMillis);
  }

  public float secondsSinceLastLog() {
    return millisSinceLastLog() / 1000.0f;
  }

  public String averageInterval() {
    return LogUtil.string(averageIntervalValue(), 2);
  }

  /**
   * Interval divided by the seconds between the last two allowed logs, e.g. 100 over 2.5 s gives
   * 40.
   */
  public float averageIntervalValue() {
    return mInterval / secondsSinceLastLog();
  }
}
