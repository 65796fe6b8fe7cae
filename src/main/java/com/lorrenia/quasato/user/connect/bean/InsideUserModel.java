package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Someone from a linked account who is on the app already: the user, and the name they have on
 * the linked account.
 */
public class InsideUserModel {
    @SerializedName("id")
    public String id;
    @SerializedName("stage_name")
    public String username;
    @SerializedName("profile_image")
    public String avatarUrl;
    @SerializedName("external_name")
    public String externalName;
    @SerializedName("is_follow")
    public boolean isFollow;
}
