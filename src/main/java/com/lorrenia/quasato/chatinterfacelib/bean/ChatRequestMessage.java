package com.lorrenia.quasato.chatinterfacelib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A chat request: who asked whom ("chat"), or who invited whom into a group ("group_invite"),
 * with its first message and time (seconds).
 */
public final class ChatRequestMessage {
    @SerializedName("sender")
    private ChatUserBean sender;
    @SerializedName("receiver")
    private ChatUserBean receiver;
    @SerializedName("type")
    private String type;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("message")
    private String message;
    @SerializedName("create_time")
    private Long time;
    @SerializedName("key")
    private String key;

    public ChatUserBean getSender() {
        return sender;
    }

    public ChatUserBean getReceiver() {
        return receiver;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessage() {
        return message;
    }

    public Long getTime() {
        return time;
    }

    public String getKey() {
        return key;
    }
}
