package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a share of a post says: title, description, picture and link.
 */
public class TweetShareInfoModel {
    @SerializedName("title")
    public String shareTitle;
    @SerializedName("description")
    public String shareDescription;
    @SerializedName("image_url")
    public String shareImageUrl;
    @SerializedName("link")
    public String shareLink;
}
