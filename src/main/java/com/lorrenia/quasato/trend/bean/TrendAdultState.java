/*
 * Holds a mutable acceded flag and an id that every instance sets to the same constant string; the
 * no-argument constructor starts with acceded false.
 */
package com.lorrenia.quasato.trend.bean;

public final class TrendAdultState {
  public boolean acceded;

  public final String id;

  public TrendAdultState(boolean acceded) {
    this.acceded = acceded;
    this.id = "TrendAdultViewModel";
  }

  public TrendAdultState() {
    this(false);
  }
}
