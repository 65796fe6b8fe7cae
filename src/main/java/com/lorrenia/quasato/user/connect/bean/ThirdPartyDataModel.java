package com.lorrenia.quasato.user.connect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's linked accounts.
 */
public class ThirdPartyDataModel {
    @SerializedName("accounts")
    public List<ThirdPartyModel> accountList;
}
