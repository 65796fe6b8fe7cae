package com.lorrenia.chatlib.bean.request;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

/**
 * What the server knows of a conversation's other side: a user or a group, by IM id, with its name
 * and picture.
 */
public final class ConversationInfo2 {
    @SerializedName("im_id")
    public String imId;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("user")
    public ChatUserBean user;
}
