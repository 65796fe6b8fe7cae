package com.lorrenia.quasato.detail.repost;

import android.content.Intent;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.detail.contract.combined.CommentMenuPresenter;
import com.lorrenia.quasato.detail.event.CommentDeleteEvent;
import com.lorrenia.quasato.detail.event.DeleteRepostEvent;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the menu's row from the dialog's arguments. Deleting a comment or a repost tells the
 * lists through the event bus once the server took it.
 */
public final class CommentMenuPresenterImpl extends CommentMenuPresenter {
    private final LogPageProvider logPageProvider;
    private String tweetId;
    private String commentId;
    private String userId;
    private String replyUserName;
    private int type;
    private TweetBean tweetBean;
    private TweetTrendLogBean logParams;
    private String containerType;

    public CommentMenuPresenterImpl(LogPageProvider logPageProvider) {
        this.logPageProvider = logPageProvider;
    }

    @Override
    public void parseIntent(Intent intent) {
        tweetId = intent.getStringExtra("tweet_id");
        userId = intent.getStringExtra("user_id");
        commentId = intent.getStringExtra("id");
        replyUserName = intent.getStringExtra("reply_username");
        type = intent.getIntExtra("type", 0);
        tweetBean = intent.getParcelableExtra("tweet_bean");
        logParams = intent.getParcelableExtra("key_tweet_log_params");
        containerType = intent.getStringExtra("container_type");
    }

    @Override
    public int getTweetType() {
        return type;
    }

    @Override
    public String getTweetId() {
        return tweetId;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getReplyUserName() {
        return replyUserName;
    }

    @Override
    public TweetBean getTweetBean() {
        return tweetBean;
    }

    @Override
    public TweetTrendLogBean getLogParams() {
        return logParams;
    }

    @Override
    public String getContainerType() {
        return containerType;
    }

    /**
     * A repost is a post of its own and is deleted as one; a comment is deleted from its post.
     */
    @Override
    public void deleteComment() {
        if (tweetId == null || commentId == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sm_id", tweetId);
        params.put("comment_id", commentId);
        EventLogger.getInstance().logClick(logPageProvider.getCurrentPageName(), "delete", logPageProvider.getSourceName(), params);
        if (type == 1) {
            addDisposable(TweetActions.deleteTweet(commentId).subscribe(
                    response -> EventBus.getInstance().post(new DeleteRepostEvent(tweetId, commentId, userId == null ? "" : userId)),
                    error -> LogUtils2.e("delete repost: " + error)));
        } else {
            addDisposable(TweetActions.getHttpClient().deleteTweetComment(tweetId, commentId).subscribe(
                    response -> EventBus.getInstance().post(new CommentDeleteEvent(tweetId, commentId)),
                    error -> LogUtils2.e("delete comment: " + error)));
        }
    }
}
