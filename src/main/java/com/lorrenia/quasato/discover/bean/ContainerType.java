package com.lorrenia.quasato.discover.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What a section of the discover page holds, as its "container_type" names it.
 */
public enum ContainerType {
    @SerializedName("banner_list")
    BANNER,
    @SerializedName("label_list")
    LABEL,
    @SerializedName("hashtag_list")
    HASHTAG,
    @SerializedName("popular_list")
    POPULAR_LIST,
    @SerializedName("recording_chart")
    WORK_CHART,
    @SerializedName("share_channel_list")
    SHARE_CHANNEL_LIST,
    @SerializedName("collab_recording_chart")
    COLLAB_CHART,
    @SerializedName("user_chart")
    USER_CHART,
    @SerializedName("friend_chart")
    FRIEND_CHART,
    @SerializedName("image_list")
    PIC_CHART,
    @SerializedName("user_starlight_chart")
    STARLIGHT_CHART,
    @SerializedName("user_wealth_chart")
    WEALTH_CHART
}
