package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

/**
 * A friend one can share to inside the app.
 */
public class FriendBean {
    @SerializedName("user_id")
    public String id;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("is_verified")
    public boolean isVerified;
}
