package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveModel;

import java.util.List;

/**
 * One page of live rooms.
 */
public class LiveListResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("lives")
        private List<LiveModel> lives;

        public List<LiveModel> getLives() {
            return lives;
        }
    }
}
