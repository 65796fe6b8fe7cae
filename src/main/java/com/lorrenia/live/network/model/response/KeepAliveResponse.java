/*
 * Gson model of a keep-alive reply, where the JSON data object maps to DataBean and its
 * expire_timestamp is read as a long. Both levels are plain getter and setter pairs, so data is
 * null and the timestamp is 0 until they are set or parsed.
 */
package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;

public final class KeepAliveResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public final DataBean getData() {
        return this.data;
    }

    public final void setData(DataBean data) {
        this.data = data;
    }

    public static final class DataBean {
        @SerializedName("expire_timestamp")
        private long expire_timestamp;

        public final long getExpire_timestamp() {
            return this.expire_timestamp;
        }

        public final void setExpire_timestamp(long expire_timestamp) {
            this.expire_timestamp = expire_timestamp;
        }
    }
}
