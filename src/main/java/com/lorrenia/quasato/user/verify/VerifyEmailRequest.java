package com.lorrenia.quasato.user.verify;

import com.google.gson.annotations.SerializedName;

/**
 * The token of an email address that Account Kit checked, sent to mark the current user's address
 * verified.
 */
public final class VerifyEmailRequest {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
