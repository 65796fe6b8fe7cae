/*
 * Holds one comment as Gson maps it from the JSON keys named in @SerializedName, with plain
 * getters and setters and no checks. Every field is a boxed or reference type, so any key missing
 * from the JSON leaves its field null rather than false or zero.
 */
package com.lorrenia.quasato.detail.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

public final class Comment {

    @SerializedName("comment_id")
    private String commentId;
    /**
     * The JSON key sm_id fills tweetId, so a rename on either side must keep this mapping.
     */
    @SerializedName("sm_id")
    private String tweetId;
    @SerializedName("comment")
    private String commentText;
    /**
     * Stored exactly as sent; this class neither converts nor checks the value.
     */
    @SerializedName("create_time")
    private Long createTime;
    /**
     * isLiked() returns the Boolean itself, so callers must handle null before unboxing it.
     */
    @SerializedName("is_liked")
    private Boolean isLiked;
    @SerializedName("num_likes")
    private Integer likeNum;
    @SerializedName("user")
    private UserModel user;
    /**
     * Kept separate from user; it is null when the JSON carries no reply_user.
     */
    @SerializedName("reply_user")
    private UserModel replyUser;

    public final String getCommentId() {
        return commentId;
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final String getTweetId() {
        return tweetId;
    }

    public final void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }

    public final String getCommentText() {
        return commentText;
    }

    public final void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public final Long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final Boolean isLiked() {
        return isLiked;
    }

    public final void setLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    public final Integer getLikeNum() {
        return likeNum;
    }

    public final void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public final UserModel getUser() {
        return user;
    }

    public final void setUser(UserModel user) {
        this.user = user;
    }

    public final UserModel getReplyUser() {
        return replyUser;
    }

    public final void setReplyUser(UserModel replyUser) {
        this.replyUser = replyUser;
    }
}
