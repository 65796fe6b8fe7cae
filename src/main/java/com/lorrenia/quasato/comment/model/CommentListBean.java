package com.lorrenia.quasato.comment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of comments: the hot ones, the others, how many there are and where the next page is.
 */
public class CommentListBean {
    @SerializedName("items")
    public List<Comment> list;
    @SerializedName("hot_items")
    public List<Comment> hotList;
    @SerializedName("comment_num")
    public int total;
    @SerializedName("callback")
    public String next;
}
