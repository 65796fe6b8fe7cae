package com.lorrenia.quasato.contentclassify.atuser.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

/**
 * Users one can mention (@) in a post, a page of them.
 */
public class AtUserListBean {
    @SerializedName("items")
    public List<UserModel> users;
    @SerializedName("callback")
    public String callback;
}
