package com.prirara.module.sdk.sdk.entity;

import com.google.gson.annotations.SerializedName;
import com.prirara.module.sdk.bean.AdItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer for one ad slot (mid): its items, each with the sources to fill it from,
 * and the ads the server hands out itself. expire is in seconds; loadTime (ms) is when it came.
 */
public class AdvGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("mid")
    public int mid;
    @SerializedName("app_type")
    private String appType;
    @SerializedName("slot")
    public String slot;
    @SerializedName("expire")
    public long expire;
    @SerializedName("items")
    private List<AdItem> items;
    @SerializedName("straight_offs")
    private List<StraightOffAd> straightOffs;

    public long loadTime;

    public String getAppType() {
        return appType;
    }

    public String getSlot() {
        return slot;
    }

    public List<AdItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * A copy, so that callers may drop entries.
     */
    public List<StraightOffAd> getStraightOffs() {
        return straightOffs == null ? new ArrayList<StraightOffAd>() : new ArrayList<>(straightOffs);
    }

    public boolean isExpired(long now) {
        return expire > 0 && now - loadTime > expire * 1000L;
    }
}
