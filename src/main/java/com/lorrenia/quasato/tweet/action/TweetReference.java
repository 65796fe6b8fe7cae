/*
 * Holds a tweet id set once in the constructor; there is no setter, so the id stays as given.
 */
package com.lorrenia.quasato.tweet.action;

/**
 * Tweet 引用类
 */
public final class TweetReference {
    private String tweetId;

    public TweetReference(String tweetId) {
        this.tweetId = tweetId;
    }

    public final String getTweetId() {
        return this.tweetId;
    }
}
