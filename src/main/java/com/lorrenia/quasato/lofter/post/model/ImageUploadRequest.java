package com.lorrenia.quasato.lofter.post.model;

import com.google.gson.annotations.SerializedName;

/**
 * Publishes a picture post: the uploaded picture's URL and size, and the text that goes with it.
 */
public class ImageUploadRequest {
    @SerializedName("picture_url")
    public String pictureUrl;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("picture_desc")
    public String pictureDesc;

    public ImageUploadRequest(String pictureUrl, int width, int height, String pictureDesc) {
        this.pictureUrl = pictureUrl;
        this.width = width;
        this.height = height;
        this.pictureDesc = pictureDesc;
    }
}
