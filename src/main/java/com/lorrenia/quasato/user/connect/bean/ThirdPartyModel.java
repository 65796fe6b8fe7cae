package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One linked account of the user: which one (by its name), whether it is connected (0 not yet,
 * 1 connected, 3 expired) and the user's name there.
 */
public class ThirdPartyModel {
    @SerializedName("app_name")
    public String appName;
    @SerializedName("account_status")
    public int accountStatus;
    @SerializedName("external_name")
    public String externalName;
}
