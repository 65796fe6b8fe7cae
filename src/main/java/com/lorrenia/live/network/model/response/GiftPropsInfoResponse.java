package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.GiftPropsInfo;

import java.util.List;

/**
 * The catalogue of props.
 */
public class GiftPropsInfoResponse extends BaseResponse {

    @SerializedName("data")
    private List<GiftPropsInfo> data;

    public List<GiftPropsInfo> getData() {
        return data;
    }
}
