/*
 * Event that names a tweet and one of its comments by id. When tweetId matches the tweet it shows,
 * DetailPresenter reacts by calling onCommentChanged(true).
 */
package com.lorrenia.quasato.detail.event;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDeleteEvent {

    private final String tweetId;
    private final String commentId;

    /**
     * Both ids are required: passing null for either one throws from the Kotlin parameter check
     * before any field is set.
     */
    public CommentDeleteEvent(String tweetId, String commentId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Intrinsics.checkParameterIsNotNull(commentId, "commentId");
        this.tweetId = tweetId;
        this.commentId = commentId;
    }

    public final String getTweetId() {
        return tweetId;
    }

    public final String getCommentId() {
        return commentId;
    }


}
