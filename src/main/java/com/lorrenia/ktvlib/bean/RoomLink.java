/*
 * Plain title and url pair that Gson fills from JSON; it is not Parcelable.
 */
package com.lorrenia.ktvlib.bean;

import com.google.gson.annotations.SerializedName;

public final class RoomLink {

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;
}
