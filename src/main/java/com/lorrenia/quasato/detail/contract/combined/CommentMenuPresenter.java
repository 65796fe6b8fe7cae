package com.lorrenia.quasato.detail.contract.combined;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * The menu of one row of a post's comments (type 0) or reposts (type 1): which row, whose, and
 * its deletion.
 */
public abstract class CommentMenuPresenter extends BasePresenter<CommentMenuView> {

    public abstract void parseIntent(Intent intent);

    /**
     * 0 for a comment, 1 for a repost.
     */
    public abstract int getTweetType();

    public abstract String getTweetId();

    /**
     * The comment's id, or the repost's own post id.
     */
    public abstract String getCommentId();

    /**
     * The author of the comment or repost.
     */
    public abstract String getUserId();

    public abstract String getReplyUserName();

    public abstract TweetBean getTweetBean();

    public abstract TweetTrendLogBean getLogParams();

    public abstract String getContainerType();

    public abstract void deleteComment();
}
