package com.lorrenia.quasato.chatinterfacelib.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The chat requests the server holds for the user, and their total.
 */
public final class ChatRequestMessageList {
    @SerializedName("total")
    public int total;
    @SerializedName("messages")
    public List<ChatRequestMessage> messages;

    public ChatRequestMessageList(int total, List<ChatRequestMessage> messages) {
        this.total = total;
        this.messages = messages;
    }
}
