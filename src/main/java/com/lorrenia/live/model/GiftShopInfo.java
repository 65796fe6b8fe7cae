package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * The store entry of the room drawer: its icon and the page it opens.
 */
public class GiftShopInfo {
    @SerializedName("icon_url")
    public String icon_url;
    @SerializedName("shop_url")
    public String shop_url;
}
