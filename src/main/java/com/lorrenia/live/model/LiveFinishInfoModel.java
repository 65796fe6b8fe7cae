package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What a live came to when it ended: viewers, stars and new followers, its length as text, the
 * experience the broadcaster earned, and the top fans.
 */
public class LiveFinishInfoModel implements Serializable {
    @SerializedName("viewer")
    public long viewer;
    @SerializedName("star")
    public long star;
    @SerializedName("time")
    public String time;
    @SerializedName("new_followers")
    public int newFollowers;
    @SerializedName("reward_exp")
    public int rewardExp;
    @SerializedName("top_fans")
    public List<LiveCurrentTopGiftBean> topFanBeans;
}
