package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Whether two users may chat: they follow each other, or a chat request was approved.
 */
public final class CouldChatBean {
    @SerializedName("could_chat")
    public boolean couldChat;
}
