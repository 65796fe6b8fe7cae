package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of users (followers or followees), their total, and the address of the next page
 * (null on the last page).
 */
public final class FollowUserListBean {
    @SerializedName("users")
    public List<UserModel> users;
    @SerializedName("total")
    public int total;
    @SerializedName("callback")
    public String callback;
}
