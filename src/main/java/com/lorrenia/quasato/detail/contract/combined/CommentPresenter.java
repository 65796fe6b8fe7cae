package com.lorrenia.quasato.detail.contract.combined;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.quasato.detail.adapter.CommentComponent;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * Loads a post's comments page by page, and likes them.
 */
public abstract class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Reads the post from the page's arguments: "tweetId" and "key_tweet_log_params".
     */
    public abstract void handleIntent(Intent intent);

    public abstract void loadData();

    public abstract void loadMore();

    public abstract void loadMoreReplies(String rootCommentId, String startId, String endId, CommentComponent.CommentModel model);

    public abstract void likeComment(String commentId, boolean like);

    public abstract String getTweetId();

    public abstract TweetBean getTweetBean();

    public abstract TweetTrendLogBean getTweetLogParams();
}
