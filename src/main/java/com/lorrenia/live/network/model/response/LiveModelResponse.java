package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveCategory;
import com.lorrenia.live.model.LiveModel;

import java.util.List;

/**
 * The live a broadcaster is about to start, with the categories to choose from. A banned user's
 * error body carries the ban's end in expire_timestamp (seconds).
 */
public class LiveModelResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends LiveModel {
        @SerializedName("live_category")
        public List<LiveCategory> liveCategory;
        @SerializedName("user_live_category")
        public int userLiveCategory;
        @SerializedName("user_live_name")
        public String userLiveName;
        @SerializedName("expire_timestamp")
        public long expireTimestamp;
    }
}
