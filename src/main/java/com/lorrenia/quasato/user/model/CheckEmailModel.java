package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's check of an email address. isValid means the address is free to register; an
 * invalidCode of 0 means it already has an account (sign in with the token instead); any other
 * code comes with the message to show.
 */
public final class CheckEmailModel {
    @SerializedName("is_valid")
    public Boolean isValid;

    @SerializedName("invalid_code")
    public Integer invalidCode;

    @SerializedName("invalid_message")
    public String invalidMessage;

    @SerializedName("email_token")
    public String emailToken;

    @SerializedName("email_address")
    public String emailAddress;
}
