/*
 * Event TweetActions.setTweetCommentOpen posts with status 0 after comments were opened and 1
 * after they were closed; the constructor throws if tweetId is null.
 */
package com.lorrenia.quasato.tweet.action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tweet 评论状态事件，status 为 0 表示打开评论，1 表示关闭评论
 */
public final class TweetCommentStatusEvent {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public TweetCommentStatusEvent(String tweetId, int status) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
    }
}
