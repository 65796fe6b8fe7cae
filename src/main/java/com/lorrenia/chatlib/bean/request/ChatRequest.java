package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * A request to chat with someone who does not follow back: the first message, sent to the user of
 * the IM id.
 */
public final class ChatRequest {
    @SerializedName("user_id")
    public final String imId;
    @SerializedName("message")
    public final String message;

    public ChatRequest(String imId, String message) {
        this.imId = imId;
        this.message = message;
    }
}
