package com.prirara.module.sdk.sdk.realtime;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Where and how a real-time ad is fetched: method "get" or a POST of body; timeout in
 * milliseconds; data names the key of the answer that holds the ad (empty: the answer itself).
 */
public class RequestConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    public String url;
    @SerializedName("method")
    public String method;
    @SerializedName("headers")
    public Map<String, String> headers;
    @SerializedName("body")
    public String body;
    @SerializedName("timeout")
    public int timeout;
    @SerializedName("data")
    public String data;
}
