/*
 * Immutable event carrying the id of a tweet; TweetActions.deleteTweet posts it after the delete
 * request emits a response.
 */
package com.lorrenia.quasato.tweet.action;

/**
 * 删除Tweet事件载体
 */
public final class DeleteTweetEvent {

    private final String tweetId;

    public DeleteTweetEvent(String tweetId) {
        this.tweetId = tweetId;
    }

    public final String getTweetId() {
        return this.tweetId;
    }
}
