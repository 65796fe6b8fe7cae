/*
 * Gson model of an usher entry with display strings and an action. roomMode starts at -1 and stays
 * -1 when room_mode is missing from the JSON.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

public final class UsherInfo {
    @SerializedName("label")
    public String label;

    @SerializedName("url")
    public String url;

    @SerializedName("description")
    public String description;

    @SerializedName("cover_image_url")
    public String coverImage;

    @SerializedName("action")
    public String action;

    @SerializedName("room_mode")
    public int roomMode = -1;

}
