package com.lorrenia.quasato.comment.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.hashtag.HashTagUtils;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * A comment on a recording, a picture or a post. A comment the user wrote that could not be sent
 * yet is kept with its error and can be sent again.
 */
public class Comment {
    @SerializedName("comment_id")
    private String id;
    @SerializedName("sm_id")
    private String tweetId;
    @SerializedName("comment")
    private String content;
    @SerializedName("user")
    private UserModel user;
    @SerializedName("reply_user")
    private UserModel replyUser;
    @SerializedName("num_likes")
    private int likeCount;
    @SerializedName("is_liked")
    private boolean liked;
    @SerializedName("create_time")
    private long createTime;

    private transient boolean commentExpanded;
    private transient CharSequence commentContent;
    private transient String errorMessage;

    public Comment() {
    }

    public Comment(String id, String tweetId, String content, UserModel user, UserModel replyUser, long createTime) {
        this.id = id;
        this.tweetId = tweetId;
        this.content = content;
        this.user = user;
        this.replyUser = replyUser;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getTweetId() {
        return tweetId;
    }

    public String getContent() {
        return content;
    }

    public UserModel getUser() {
        return user;
    }

    public String getUserId() {
        return user == null ? null : user.userID;
    }

    public UserModel getReplyUser() {
        return replyUser;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isCommentExpanded() {
        return commentExpanded;
    }

    public void setCommentExpanded(boolean commentExpanded) {
        this.commentExpanded = commentExpanded;
    }

    /**
     * The text as shown: the content, after "Reply name:" when it answers someone.
     */
    public CharSequence getCommentContent() {
        return commentContent;
    }

    public boolean isNeedBuildCommentContent() {
        return commentContent == null;
    }

    public void buildCommentContent(Context context) {
        buildCommentContent(context, null);
    }

    /**
     * Builds the shown text, its mentions and hashtags as tags; the replied user's name gets the span,
     * so that tapping it opens them.
     */
    public void buildCommentContent(Context context, ClickableSpan replyUserSpan) {
        CharSequence text = HashTagUtils.buildSpannable(content, context);
        if (replyUser == null || replyUser.stageName == null) {
            commentContent = text;
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.comment_reply_prefix));
        builder.append(' ');
        int start = builder.length();
        builder.append(replyUser.stageName);
        if (replyUserSpan != null) {
            builder.setSpan(replyUserSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(": ").append(text);
        commentContent = builder;
    }

    /**
     * Marks the comment as not sent, with why.
     */
    public void setSendError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean needResend() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Comment) || id == null) {
            return false;
        }
        return id.equals(((Comment) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }
}
