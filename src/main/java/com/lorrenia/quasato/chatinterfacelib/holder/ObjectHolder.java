/*
 * Mutable box whose public value field callers read and replace.
 */
package com.lorrenia.quasato.chatinterfacelib.holder;

public class ObjectHolder {
  public Object value;

  public ObjectHolder(Object value) {
    this.value = value;
  }
}
