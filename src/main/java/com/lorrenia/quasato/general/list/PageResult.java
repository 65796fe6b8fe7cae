/*
 * Gson-mapped page: the page's items plus callback, the cursor for the next request.
 */
package com.lorrenia.quasato.general.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PageResult<T> {
  @SerializedName(value = "items")
  public List<? extends T> items;
  @SerializedName(value = "callback")
  public String callback;
}
