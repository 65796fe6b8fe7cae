package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Where a group chat's new picture is uploaded to, and the address it is then served from.
 */
public final class GroupAvatarUploadUrl {
    @SerializedName("upload_url")
    public String uploadUrl;
    @SerializedName("url")
    public String url;
}
