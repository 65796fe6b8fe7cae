package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * The push and play settings the server hands out: the room group, the node selection value
 * (text holding a number) and whether the settings may be applied at all.
 */
public class LiveStreamConfigModel {
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("ndselect")
    public String ndselect;
    @SerializedName("is_available")
    public boolean available;
    @SerializedName("bitRate")
    public String bitRate;
    @SerializedName("outputWidth")
    public String outputWidth;
    @SerializedName("outputHeight")
    public String outputHeight;
    @SerializedName("bitRateMaxPercent")
    public String bitRateMaxPercent;
    @SerializedName("bitRateMinPercent")
    public String bitRateMinPercent;

    public boolean isVailable() {
        return available;
    }
}
