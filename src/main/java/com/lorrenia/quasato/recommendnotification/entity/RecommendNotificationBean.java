package com.lorrenia.quasato.recommendnotification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The recommendation the resident notification shows (sm/resident_notification): a title, a text,
 * an image and the link a tap opens.
 */
public class RecommendNotificationBean {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String image;
    @SerializedName("action")
    public String action;
}
