package com.lorrenia.quasato.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A user's place on a starlight or wealth ranking: the rank (0 when off the list), the value
 * ranked, and the user's name, avatar and the ranking's description (HTML).
 */
public class UserRankInfo {
    @SerializedName("user_id")
    public String uid;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("ranking")
    public int ranking;
    @SerializedName("value")
    public long value;
    @SerializedName("description")
    public String description;
}
