package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a share of a recording says: title, description, picture, link and hashtag.
 */
public class ShareInfoModel {
    @SerializedName("record_id")
    public String recordId;
    @SerializedName("title")
    public String shareTitle;
    @SerializedName("description")
    public String shareDescription;
    @SerializedName("image_url")
    public String shareImageUrl;
    @SerializedName("link")
    public String shareLink;
    @SerializedName("hashtag")
    public String hashTag;
}
