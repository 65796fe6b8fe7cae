package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where a song page links to the original song: whether to show the link, and its deep link and web link.
 */
public class ShareModel {
    @SerializedName("is_show")
    public boolean isShow;
    @SerializedName("deep_link")
    public String deepLink;
    @SerializedName("h5_link")
    public String h5Link;
}
