/*
 * Admits or rejects frames by timestamp so that accepted frames stay at roughly one per interval
 * from an anchor; reset and setInterval clear the anchor, so the next frame is always accepted.
 */
package com.ixnefen.transcoder.encoder;

public class FrameRateLimiter {
  private volatile long interval;
  private volatile long lastTimestamp = -1;
  private volatile long budget;

  public FrameRateLimiter(long interval) {
    this.interval = interval;
  }

  public boolean tryAcquire(long timestamp) {
    boolean accept;
    if (lastTimestamp == -1) {
      lastTimestamp = timestamp;
      accept = true;
    } else {
      long b = budget;
      long diff = timestamp - lastTimestamp;
      // budget is the earliest offset from the anchor for the next frame: with interval 33 and
      // anchor 0, frames at 10, 40 and 70 pass (budget 33, 66, 99), 20 fails, and 200 re-anchors
      // because it is more than one interval late.
      if (diff < b) {
        accept = false;
      } else if (diff - b > interval) {
        lastTimestamp = timestamp;
        budget = interval;
        accept = true;
      } else {
        budget = b + interval;
        accept = true;
      }
    }
    return accept;
  }

  public void reset() {
    lastTimestamp = -1;
    budget = 0;
  }

  public void setInterval(long interval) {
    this.interval = interval;
    lastTimestamp = -1;
    budget = 0;
  }

  public long getInterval() {
    return interval;
  }
}
