package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * The token the chat service is connected with, and the user's IM id.
 */
public final class ImTokenBean {
    @SerializedName("im_user_id")
    public String imUserId;
    @SerializedName("token")
    public String token;
}
