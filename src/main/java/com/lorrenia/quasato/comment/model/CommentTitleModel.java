package com.lorrenia.quasato.comment.model;

/**
 * The title row above a recording's comments: how many there are.
 */
public class CommentTitleModel {
    private final int commentCount;

    public CommentTitleModel(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
