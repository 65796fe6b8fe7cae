package com.lorrenia.quasato.profile.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

/**
 * A page of the users that the current user blocked, and the address of the next page (null on
 * the last page).
 */
public final class BlockUserListBean {
    @SerializedName("users")
    public List<UserModel> users;
    @SerializedName("callback")
    public String callback;
}
