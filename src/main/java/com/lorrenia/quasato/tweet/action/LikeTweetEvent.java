/*
 * Immutable event TweetActions.setLikeState posts after the request emits a response: the tweet id
 * and whether it is now liked (true) or unliked (false).
 */
package com.lorrenia.quasato.tweet.action;

/**
 * 喜欢/取消喜欢事件载体
 */
public final class LikeTweetEvent {

    private final String tweetId;
    private final boolean liked;

    public LikeTweetEvent(String tweetId, boolean isLike) {
        this.tweetId = tweetId;
        this.liked = isLike;
    }

    public final String getTweetId() {
        return this.tweetId;
    }

    public final boolean getLiked() {
        return this.liked;
    }
}
