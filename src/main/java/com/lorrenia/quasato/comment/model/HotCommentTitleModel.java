package com.lorrenia.quasato.comment.model;

/**
 * The title row above a recording's hot comments: how many there are.
 */
public class HotCommentTitleModel {
    private final int commentCount;

    public HotCommentTitleModel(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
