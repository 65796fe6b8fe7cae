/*
 * Wraps one mutable province string as an event payload.
 */
package com.lorrenia.quasato.discover.event;

public class ProvinceEvent {

  public String province;

  public ProvinceEvent(String province){
    this.province = province;
  }
}
