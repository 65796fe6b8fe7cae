package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.GiftInfoModel;

import java.util.List;

/**
 * The gift catalogue.
 */
public class GiftListResponse extends BaseResponse {

    @SerializedName("data")
    private List<GiftInfoModel> data;

    public List<GiftInfoModel> getData() {
        return data;
    }
}
