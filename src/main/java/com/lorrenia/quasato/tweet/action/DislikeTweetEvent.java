/*
 * Immutable event carrying a tweet id; TweetActions.dislikeTweet posts it after the dislike
 * request emits a response.
 */
package com.lorrenia.quasato.tweet.action;

/**
 * 取消对这条Tweet的兴趣
 */
public final class DislikeTweetEvent {
    private final String tweetId;

    public DislikeTweetEvent(String tweetId) {
        this.tweetId = tweetId;
    }

    public final String getTweetId() {
        return this.tweetId;
    }
}
