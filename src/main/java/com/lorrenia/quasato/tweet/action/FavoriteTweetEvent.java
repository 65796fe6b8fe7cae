/*
 * Immutable event TweetActions.setFavoriteState posts after the request emits a response: the
 * tweet id and whether it is now favorited (true) or unfavorited (false).
 */
package com.lorrenia.quasato.tweet.action;

/**
 * 收藏事件载体
 */
public final class FavoriteTweetEvent {

    private final String tweetId;
    private final boolean favorite;

    public FavoriteTweetEvent(String tweetId, boolean isFavorite) {
        this.tweetId = tweetId;
        this.favorite = isFavorite;
    }

    public final String getTweetId() {
        return this.tweetId;
    }

    public final boolean getFavorite() {
        return this.favorite;
    }
}
