package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What a linked account's sign-in gives, uploaded so the server can find the user's friends
 * there: the account's token and its user id.
 */
public abstract class BaseConnectModel {
    @SerializedName("token")
    public String token;
    @SerializedName("user_id")
    public String userId;
}
