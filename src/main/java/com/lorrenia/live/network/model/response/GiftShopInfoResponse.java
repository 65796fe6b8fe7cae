package com.lorrenia.live.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.GiftShopInfo;

/**
 * The store entry shown in the room drawer; null when there is no store.
 */
public class GiftShopInfoResponse extends BaseResponse {

    @SerializedName("shop_info")
    public GiftShopInfo shop_info;
}
