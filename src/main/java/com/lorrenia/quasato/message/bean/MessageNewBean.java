package com.lorrenia.quasato.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whether there are new messages (messages/new), and how many.
 */
public class MessageNewBean {
    @SerializedName("count")
    public int count;
}
