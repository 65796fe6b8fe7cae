package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the server knows of a user who has just registered, to fill the profile step.
 */
public final class NuxRegisterUserModel {
    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String avatar;

    @SerializedName("gender")
    public int gender;
}
