package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a follow: the follow state it now keeps.
 */
public final class FollowResponse {
    @SerializedName("is_follow")
    public boolean isFollow;
}
