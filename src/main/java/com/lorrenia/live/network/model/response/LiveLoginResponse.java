package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The live service's sign-in: the session that later live calls carry.
 */
public class LiveLoginResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("session")
        private String session;

        public String getSession() {
            return session;
        }
    }
}
