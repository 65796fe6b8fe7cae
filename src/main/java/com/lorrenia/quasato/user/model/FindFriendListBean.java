package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of people the user may know.
 */
public final class FindFriendListBean {
    @SerializedName("friends")
    public List<FriendModel> friends;

    @SerializedName("has_more")
    public boolean hasMore;
}
