package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A contact of the phone who can be invited by a text message.
 */
public class ContactsInviteModel extends InviteUserModel {
    @SerializedName("phone_number")
    public String phoneNumber;
}
