/*
 * Holds one selectable content language: Gson fills name and code from JSON, and selected is a UI
 * flag read and set through its accessors.
 */
package com.lorrenia.quasato.general.contentlanguage;

import com.google.gson.annotations.SerializedName;

public final class Language {
  @SerializedName("name")
  public String name;
  public boolean selected;
  @SerializedName("code")
  public String code;

  public Language(String name, String code, boolean selected) {
    this.name = name;
    this.code = code;
    this.selected = selected;
  }


  /**
   * Sets name and code to empty strings, so JSON keys that are missing don't leave them null when
   * Gson uses this constructor.
   */
  public Language() {
    this("", "", false);
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }


  public final boolean isSelected() {
    return this.selected;
  }
}
