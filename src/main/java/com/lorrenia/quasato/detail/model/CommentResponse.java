/*
 * Gson target for a comment listing: regular items and hot items as separate Comment lists, a
 * total count and a callback string. It has only getters, and missing keys leave the lists and the
 * count null, not empty.
 */
package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommentResponse {

    @SerializedName("callback")
    private String callback;
    @SerializedName("items")
    private List<Comment> commentBeanList;
    @SerializedName("hot_items")
    private List<Comment> hotCommentBeanList;
    @SerializedName("comment_num")
    private Integer commentNum;

    public final String getCallback() {
        return callback;
    }

    public final List<Comment> getCommentBeanList() {
        return commentBeanList;
    }

    public final List<Comment> getHotCommentBeanList() {
        return hotCommentBeanList;
    }

    public final Integer getCommentNum() {
        return commentNum;
    }
}
