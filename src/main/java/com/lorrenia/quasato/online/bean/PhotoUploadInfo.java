/*
 * Gson-mapped upload slot for one photo: its server id, the URL to upload to, and its cloud URL.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public class PhotoUploadInfo {
    @SerializedName("photo_id")
    public long id;
    @SerializedName("upload_url")
    public String uploadUrl;
    @SerializedName("cloud_url")
    public String cloudUrl;
}
