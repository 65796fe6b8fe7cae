package com.lorrenia.quasato.tweet.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Reposts a post, with the text the user adds to it.
 */
public class RepostTweetRequest {
    @SerializedName("sm_id")
    public String tweetId;
    @SerializedName("text")
    public String text;

    public RepostTweetRequest(String tweetId, String text) {
        this.tweetId = tweetId;
        this.text = text;
    }
}
