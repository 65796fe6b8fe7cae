package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * A change to the current user's profile. Fields left null are not changed.
 */
public final class EditProfileModel {
    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("gender")
    public Integer gender;

    @SerializedName("signature")
    public String signature;

    @SerializedName("profile_image")
    public String avatar;

    @SerializedName("country")
    public String country;
}
