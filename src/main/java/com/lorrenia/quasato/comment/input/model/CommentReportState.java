/*
 * Holds whether the comment with a given id has been reported; both values are fixed at
 * construction because there are no setters.
 */
package com.lorrenia.quasato.comment.input.model;

public final class CommentReportState {
    private boolean reported;
    private String commentId;

    public CommentReportState(boolean reported, String commentId) {
        this.reported = reported;
        this.commentId = commentId;
    }

    public final boolean isReported() {
        return reported;
    }

    public final String getCommentId() {
        return commentId;
    }
}
