package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user recommended to follow, with the reason shown under the name.
 */
public class FriendModel {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("profile_image")
    public String avatar;

    @SerializedName("reason")
    public String reason;

    @SerializedName("is_follow")
    public boolean isFollow;

    @SerializedName("is_verified")
    public boolean isVerified;

    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;
}
