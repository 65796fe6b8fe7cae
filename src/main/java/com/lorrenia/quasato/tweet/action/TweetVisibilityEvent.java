/*
 * Event TweetActions.setTweetVisibility posts with the tweet id and a status: 0 after the tweet
 * was made visible to others, 1 after it was hidden. Both fields are set once in the constructor
 * and only read afterwards.
 */
package com.lorrenia.quasato.tweet.action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tweet 可见状态事件，status 为 0 表示对他人可见，1 表示对他人不可见
 */
public final class TweetVisibilityEvent {
    public static final Companion Companion = new Companion(null);

    private String tweetId;
    private int status;

    public final String getTweetId() {
        return this.tweetId;
    }

    public final int getStatus() {
        return this.status;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Throws before storing anything if tweetId is null, so getTweetId never returns null.
     */
    public TweetVisibilityEvent(String tweetId, int status) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        this.tweetId = tweetId;
        this.status = status;
    }
}
