package com.lorrenia.quasato.sing.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What a block of the song library holds; the JSON names each kind in lower case.
 */
public enum ContainerType {
    @SerializedName("banner")
    BANNER,
    @SerializedName("label")
    LABEL,
    @SerializedName("tab")
    TAB,
    @SerializedName("song")
    SONG,
    @SerializedName("record")
    RECORD,
    @SerializedName("live_ktv")
    LIVE_KTV,
    @SerializedName("posts")
    POSTS
}
