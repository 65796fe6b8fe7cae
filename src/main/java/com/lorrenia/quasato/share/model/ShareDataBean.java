package com.lorrenia.quasato.share.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The share settings of the app: which channels are offered.
 */
public class ShareDataBean {
    @SerializedName("channels")
    public List<String> channels;
}
