/*
 * Holds a single tweet id. The constructor accepts null without any check.
 */
package com.lorrenia.quasato.detail.event;

public final class TweetIdEvent {

    private final String tweetId;

    public TweetIdEvent(String tweetId) {
        this.tweetId = tweetId;
    }

    public final String getTweetId() {
        return tweetId;
    }


}
