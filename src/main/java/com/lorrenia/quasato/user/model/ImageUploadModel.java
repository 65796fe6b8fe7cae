package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image sent inline, Base64-encoded, with its MIME type and what it is for.
 */
public final class ImageUploadModel {
    @SerializedName("image")
    public final String image;

    @SerializedName("mime_type")
    public final String mimeType;

    @SerializedName("type")
    public final String type;

    public ImageUploadModel(String image, String mimeType, String type) {
        this.image = image;
        this.mimeType = mimeType;
        this.type = type;
    }
}
