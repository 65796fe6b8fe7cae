/*
 * Wraps one TrendGuideType with an id fixed at construction from this object's hashCode().
 */
package com.lorrenia.quasato.trend.bean;

public final class TrendGuideCard {

  public String id;

  public TrendGuideType guideCard;

  public TrendGuideCard() {
    this.id = String.valueOf(this.hashCode());
  }
}
