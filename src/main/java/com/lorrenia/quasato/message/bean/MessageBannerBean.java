package com.lorrenia.quasato.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A banner above the message list: its picture and the link it opens.
 */
public final class MessageBannerBean {
    @SerializedName("image")
    public String image;
    @SerializedName("redirect_url")
    public String redirectUrl;
}
