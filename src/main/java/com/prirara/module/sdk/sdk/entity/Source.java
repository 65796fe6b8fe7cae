package com.prirara.module.sdk.sdk.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prirara.module.sdk.sdk.realtime.RequestConfig;

import java.io.Serializable;

/**
 * One place an ad of an item may come from: sid names the source (0, 2 and 100: the ad server's
 * own ads), key the source's ad unit.
 */
public class Source implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NET_ANY = 0;

    @SerializedName("sid")
    private int sid;
    @SerializedName("key")
    private String key;
    @SerializedName("ad_type")
    public int adType;
    /** The ad format wanted from the source; 0 takes any. */
    @SerializedName("ft")
    public int ft;
    /** The network the source is asked on: 0 any, else a NetworkUtils type. */
    @SerializedName("net")
    public int net;
    /** An ad the server filled in directly. */
    @SerializedName("adv_ext")
    public String advExt;
    /** Where a real-time ad of this source is fetched from. */
    @SerializedName("real_time")
    public RequestConfig realTime;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isNetworkMatch(Context context, int netType) {
        return net == NET_ANY || net == netType;
    }

    public boolean isSourceMatch(Source other) {
        return other != null && other.sid == sid && TextUtils.equals(other.key, key);
    }
}
