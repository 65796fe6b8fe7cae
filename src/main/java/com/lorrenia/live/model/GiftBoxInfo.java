package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A gift box (blind box) of the catalogue: sent like a gift, it opens into one of its gifts.
 */
public class GiftBoxInfo {
    @SerializedName("box_id")
    private int boxId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("price")
    private int price;

    public int getBoxId() {
        return boxId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getPrice() {
        return price;
    }
}
