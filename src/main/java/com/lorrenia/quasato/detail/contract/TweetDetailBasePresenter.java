package com.lorrenia.quasato.detail.contract;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import java.util.ArrayList;

/**
 * The presenter of a post's pictures page: the post, its pictures and the one shown, read from the
 * intent the page was opened with; the post's changes are told to the page.
 */
public abstract class TweetDetailBasePresenter extends BasePresenter<TweetDetailViewer> {
    private final LogPageProvider logPageProvider;
    private Intent intent;

    protected TweetDetailBasePresenter(LogPageProvider logPageProvider) {
        this.logPageProvider = logPageProvider;
    }

    /**
     * The page the logs name.
     */
    public LogPageProvider getLogPageProvider() {
        return logPageProvider;
    }

    /**
     * Keeps the intent; subclasses read their fields from it.
     */
    public void readIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public abstract TweetTrendLogBean getTrendLog();

    public abstract String getTweetType();

    public abstract TweetBean getTweet();

    public abstract String getStageName();

    public abstract ArrayList<String> getPathList();

    public abstract void setCurrentIndex(int currentIndex);

    public abstract int getCurrentIndex();

    /**
     * Tells the page of the bus events about the post with this id.
     */
    public abstract void observeTweetEvents(String tweetId);

    public abstract void toggleLike(boolean liked, String tweetId);

    public abstract void followUser(String userId);
}
