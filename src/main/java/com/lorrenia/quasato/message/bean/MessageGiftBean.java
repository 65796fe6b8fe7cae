package com.lorrenia.quasato.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A gift a message tells of: its picture and how many were sent.
 */
public final class MessageGiftBean {
    @SerializedName("gift_id")
    public String giftId;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_pic")
    public String giftPic;
    @SerializedName("gift_num")
    public int giftNum;
}
