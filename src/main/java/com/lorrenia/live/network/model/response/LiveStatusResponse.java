package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a live is still on: status 1 while it runs.
 */
public class LiveStatusResponse extends BaseResponse {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("status")
        public int status;
    }
}
