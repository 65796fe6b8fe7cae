package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A recharge offer shown in a room: whether it is the user's first recharge (1) or not, the
 * channel that sells it (1: the store app, else a web page), the offer's id, banner and entry
 * icon, the product to buy and what it gives.
 */
public class RechargeParticularData implements Serializable {
    @SerializedName("is_first_charge")
    private Integer isFirstCharge;
    @SerializedName("channel")
    private int channel;
    @SerializedName("channel_url")
    private String channelUrl;
    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("banner")
    private String banner;
    @SerializedName("entry_icon")
    private String entryIcon;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("rewards")
    private List<Reward> rewards;

    public Integer isFirstCharge() {
        return isFirstCharge;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getBanner() {
        return banner;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public String getProductId() {
        return productId;
    }

    public List<Reward> getRewards() {
        return rewards;
    }
}
