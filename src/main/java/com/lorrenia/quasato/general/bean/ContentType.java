/*
 * Lists six content kinds; Gson maps them to the JSON names "0" through "5", following declaration
 * order.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

public enum ContentType {
    @SerializedName(value = "0")
    POST,
    @SerializedName(value = "1")
    COLLAB,
    @SerializedName(value = "2")
    SHARED,
    @SerializedName(value = "3")
    FAVORITE,
    @SerializedName(value = "4")
    SONG,
    @SerializedName(value = "5")
    PHOTOS
}
