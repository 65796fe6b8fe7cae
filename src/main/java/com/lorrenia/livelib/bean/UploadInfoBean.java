/*
 * Gson model for upload target details: the user id, the URL to upload to and a cache-control
 * value. ContainerBean nests it under photo_upload_url.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 上传封面 信息
 */

public class UploadInfoBean {

    @SerializedName("user_id")
    public long uId;
    @SerializedName("upload_url")
    public String upLoadUrl;
    @SerializedName("cache_control")
    public String cacheControl;
}
