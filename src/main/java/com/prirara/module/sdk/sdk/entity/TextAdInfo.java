package com.prirara.module.sdk.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A text ad: its texts and picture.
 */
public class TextAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    public String title;
    @SerializedName("des")
    public String des;
    @SerializedName("btn_name")
    public String btnName;
    @SerializedName("creatives")
    public String creatives;
}
