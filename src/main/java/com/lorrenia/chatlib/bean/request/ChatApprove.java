package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Approves the chat request of the user of the IM id.
 */
public final class ChatApprove {
    @SerializedName("user_id")
    public final String imId;

    public ChatApprove(String imId) {
        this.imId = imId;
    }
}
