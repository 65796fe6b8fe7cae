/*
 * Carries three non-null ids. DetailPresenter compares only tweetId and, on a match, calls
 * onRepostChanged(true), unlike the false it sends for new reposts.
 */
package com.lorrenia.quasato.detail.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 刪除转发的动态。
 *
 */
public final class DeleteRepostEvent {

    private final String tweetId;
    private final String commentId;
    private final String userId;

    /**
     * All three ids must be non-null; a null one throws from the Kotlin check, and fields are
     * assigned only after every check passes.
     */
    public DeleteRepostEvent(String tweetId, String commentId, String userId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Intrinsics.checkParameterIsNotNull(commentId, "commentId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.tweetId = tweetId;
        this.commentId = commentId;
        this.userId = userId;
    }

    public final String getTweetId() {
        return tweetId;
    }

    public final String getCommentId() {
        return commentId;
    }


}
