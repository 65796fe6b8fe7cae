package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A Google contact who can be invited by email.
 */
public class GoogleInviteModel extends InviteUserModel {
    @SerializedName("email_address")
    public String emailAddress;
}
