package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.GiftBoxInfo;

import java.util.List;

/**
 * The gift boxes on offer.
 */
public class GiftBoxListResponse extends BaseResponse {

    @SerializedName("data")
    private List<GiftBoxInfo> data;

    public List<GiftBoxInfo> getData() {
        return data;
    }
}
