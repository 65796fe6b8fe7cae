/*
 * Gson target for a repost listing that holds a callback string and the items array as TweetBean
 * objects; a missing key leaves its field null.
 */
package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.tweet.model.TweetBean;

import java.util.List;

public final class RepostResponse {

    @SerializedName("callback")
    private String callback;
    @SerializedName("items")
    private List<TweetBean> repostBeanList;

    public final String getCallback() {
        return callback;
    }

    public final List<TweetBean> getRepostBeanList() {
        return repostBeanList;
    }
}
