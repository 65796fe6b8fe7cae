/*
 * Holds a response with a callback string and a list of user models, read from the keys "callback"
 * and "user_list".
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.LiveConnectUserModel;

import java.util.List;

public class CallbackUserList {

    @SerializedName(value = "callback")
    public String callback;

    @SerializedName(value = "user_list")
    public List<LiveConnectUserModel> userList;

}
