/*
 * Event for a quick repost of a tweet. DetailPresenter matches tweetId and calls
 * onRepostChanged(false).
 */
package com.lorrenia.quasato.detail.event;

import com.lorrenia.quasato.tweet.model.TweetBean;

import kotlin.jvm.internal.Intrinsics;

public final class FastRepostEvent {

    private final String tweetId;
    private final TweetBean tweetBean;

    /**
     * tweetId is required, while tweetBean is unchecked and may be null.
     */
    public FastRepostEvent(String tweetId, TweetBean tweetBean) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        this.tweetId = tweetId;
        this.tweetBean = tweetBean;
    }

    public final String getTweetId() {
        return tweetId;
    }

    public final TweetBean getTweetBean() {
        return tweetBean;
    }


}
