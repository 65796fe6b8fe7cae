package com.lorrenia.quasato.share.picture;

import com.google.gson.annotations.SerializedName;

/**
 * What a share of a picture post says, and the picture to share.
 */
public class PictureShareInfoModel {
    @SerializedName("image_id")
    public String id;
    /**
     * The picture this info was fetched for; set by the app, not the server.
     */
    public transient String pictureId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("picture_url")
    public String pictureUrl;
    @SerializedName("picture_desc")
    public String pictureDesc;
    @SerializedName("link")
    public String link;
    @SerializedName("link_url")
    public String linkUrl;
    @SerializedName("hashtag")
    public String hashTag;
}
