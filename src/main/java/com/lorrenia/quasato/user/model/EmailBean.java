package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The email address a password-reset mail goes to.
 */
public final class EmailBean {
    @SerializedName("email")
    public final String email;

    public EmailBean(String email) {
        this.email = email;
    }
}
