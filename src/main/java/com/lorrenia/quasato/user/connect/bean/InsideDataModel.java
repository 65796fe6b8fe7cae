package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the people of a linked account who are on the app, their total, and the link to the
 * next page.
 */
public class InsideDataModel {
    @SerializedName("users")
    public List<InsideUserModel> insideUserList;
    @SerializedName("total")
    public int totalFriendsNum;
    @SerializedName("callback")
    public String loadMoreLink;
}
