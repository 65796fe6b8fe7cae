/*
 * Gson-mapped media entry: a URL with its integer time and size values.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public class MediaResource {
    @SerializedName("time")
    public int time;
    @SerializedName("size")
    public int size;
    @SerializedName("url")
    public String url;
}
