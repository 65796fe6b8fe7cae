package com.lorrenia.quasato.profile.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The current user's gold and starlight (diamond): what the user holds, has sent, has received
 * and may withdraw.
 */
public final class GiftInfoBean {
    @SerializedName("current_gold")
    public long currentGold;
    @SerializedName("starlight")
    public long starlight;
    @SerializedName("send_gold")
    public long sendGold;
    @SerializedName("withdraw_gold")
    public long withdrawGold;
}
