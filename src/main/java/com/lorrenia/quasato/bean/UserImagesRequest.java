package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An image to set on the user's profile: its content, MIME type and use ("profile").
 */
public class UserImagesRequest {

    @SerializedName("content")
    public String content;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("usage")
    public String usage;

    public UserImagesRequest(String content, String contentType, String usage) {
        this.content = content;
        this.contentType = contentType;
        this.usage = usage;
    }
}
