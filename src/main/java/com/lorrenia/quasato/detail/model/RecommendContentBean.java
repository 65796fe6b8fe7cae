package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Posts related to a post, recommended under it.
 */
public class RecommendContentBean {
    @SerializedName("items")
    public List<ContainerModel> items;
    @SerializedName("callback")
    public String callback;
}
