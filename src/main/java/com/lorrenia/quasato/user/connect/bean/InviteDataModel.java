package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the people of a linked account to invite, with the link to the next page.
 */
public class InviteDataModel<T extends InviteUserModel> {
    @SerializedName("users")
    public List<T> inviteUserList;
    @SerializedName("callback")
    public String loadMoreLink;
}
