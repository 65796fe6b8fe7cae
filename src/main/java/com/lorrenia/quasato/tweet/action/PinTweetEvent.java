/*
 * Immutable event TweetActions.setPinState posts after the request emits a response: the tweet id
 * and whether it is now pinned (true) or unpinned.
 */
package com.lorrenia.quasato.tweet.action;

/**
 * 置顶事件发送
 */
public final class PinTweetEvent {

    private final String tweetId;
    private final boolean pin;

    public PinTweetEvent(String tweetId, boolean isPin) {
        this.tweetId = tweetId;
        this.pin = isPin;
    }

    public final String getTweetId() {
        return this.tweetId;
    }

    public final boolean getPin() {
        return this.pin;
    }
}
