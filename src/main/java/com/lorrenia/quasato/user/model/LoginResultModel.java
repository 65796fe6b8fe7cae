package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a sign-in or registration: the user and the credentials that sign its
 * later requests.
 */
public final class LoginResultModel {
    @SerializedName("user")
    public UserModel user;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_secret")
    public String tokenSecret;

    @SerializedName("is_new_user")
    public boolean isNewUser;
}
