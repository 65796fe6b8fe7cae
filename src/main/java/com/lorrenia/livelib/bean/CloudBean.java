/*
 * Gson model that pairs a numeric user id with a cloud image URL, read from the JSON keys user_id
 * and cloud_url.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 得到云端图片的信息
 */

public class CloudBean {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("cloud_url")
    public String cloudUrl;
}
