/*
 * Trend item whose container id is the decimal string of its own hashCode(), fixed once at
 * construction and returned by getContainerId().
 */
package com.lorrenia.quasato.trend.bean;

public final class IdentifiedTrendItem extends RecordingContainerBase {

  public final String id;

  public IdentifiedTrendItem() {
    this.id = String.valueOf(this.hashCode());
  }

  @Override
  public String getContainerId() {
    return id;
  }
}
