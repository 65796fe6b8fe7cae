/*
 * Groups live party entries into one section with a hashCode-based id, a container type and a
 * visibility flag; the wildcard list lets items be read as LivePartyItem but not added through
 * this field.
 */
package com.lorrenia.quasato.trend.bean;

import java.util.List;

public final class TrendLivePartySection {

  public String id;

  public String containerType;

  public boolean isShow;

  public List<? extends LivePartyItem> livePartyList;

  public TrendLivePartySection() {
    this.id = String.valueOf(this.hashCode());
  }
}
