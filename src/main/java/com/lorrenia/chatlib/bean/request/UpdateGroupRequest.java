package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * A change to a group chat's name or picture; a null field is left as it is.
 */
public final class UpdateGroupRequest {
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("image")
    public String image;
}
