package com.lorrenia.framework.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The common type of the beans that the server's answers are read into. A paged answer names its
 * next page's URL under "callback" (empty or absent on the last page).
 */
public class BaseResponseBean implements Serializable {
    @SerializedName("callback")
    public String callback;
}
