package com.lorrenia.quasato.detail.contract;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * A post's page: which post (from the intent), its likes, and the recording a recording post
 * plays.
 */
public abstract class DetailPresenterBase extends BasePresenter<DetailView> {
    private Intent intent = new Intent();
    private final LogPageProvider logParams;

    /**
     * logParams names the page the post is shown on, for the logs.
     */
    protected DetailPresenterBase(LogPageProvider logParams) {
        this.logParams = logParams;
    }

    public LogPageProvider getLogParams() {
        return logParams;
    }

    /**
     * Keeps the intent the page was opened with; the post's id and extras are read from it.
     */
    public void readIntent(Intent intent) {
        this.intent = intent == null ? new Intent() : intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public DetailView getMvpView() {
        return getView();
    }

    /**
     * Loads the post; the page shows it when it arrives.
     */
    public void loadTweet() {
    }

    /**
     * Plays a recording post's recording on the play screen.
     */
    public void openRecording(Recordings recordings, int position) {
        PlayerFacader.playSingle(recordings, PlayerExtras.fromLogRecord(LogRecordBean.obtain("detail", "detail", position)), "detail");
    }

    public abstract TweetContainerBean getTweetContainer();

    public abstract String getTweetId();

    public abstract String getContainerType();

    public abstract TweetTrendLogBean getDataSource();

    /**
     * The recording the page stands for instead of a post, when it was opened for one.
     */
    public abstract String getRecordingId();

    /**
     * Whether the page opens with the comment input.
     */
    public abstract boolean getAddComment();

    public abstract boolean isFromNotification();

    /**
     * Whether the post (and the post it reposts) can still be seen, and so be reposted.
     */
    public abstract boolean isValid();

    public abstract void toggleLike();

    public abstract void logLikeClick();
}
