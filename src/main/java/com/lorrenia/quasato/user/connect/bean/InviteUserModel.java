package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Someone from a linked account who is not on the app yet and can be invited. The avatar colour
 * is picked on the device; isInvite says whether the row is ticked to invite.
 */
public class InviteUserModel {
    @SerializedName("external_name")
    public String externalName;
    public int avatarColorPosition = -1;
    public boolean isInvite = true;
}
