package com.lorrenia.quasato.lofter.post.model;

import com.google.gson.annotations.SerializedName;

/**
 * A template a picture can be made from: its name and image.
 */
public class ImageTemplateModel {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image_url")
    public String imageUrl;
}
