package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LiveStreamConfigModel;

/**
 * The push and play settings of a stream type.
 */
public class LiveStreamConfigResponse extends BaseResponse {

    @SerializedName("data")
    private LiveStreamConfigModel data;

    public LiveStreamConfigModel getData() {
        return data;
    }
}
