package com.lorrenia.quasato.detail.contract;

import android.view.Surface;

import com.lorrenia.quasato.detail.mvp.RelatedContentPresenter;
import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * The presenter of a video post's content: it plays the post's video on the shared player while
 * the page is started (onViewReady to onStop) and answers the page's controls.
 */
public abstract class VideoContentPresenter extends RelatedContentPresenter<VideoContentView> {

    public abstract void setTweet(TweetBean tweetBean);

    /**
     * The page is started: the video opens.
     */
    public void onViewReady() {
    }

    /**
     * The page is stopped: the video pauses.
     */
    public void onStop() {
    }

    /**
     * The adult notice's retry.
     */
    public abstract void retry();

    /**
     * A tap on the video: the controls show or hide.
     */
    public abstract void onVideoClick();

    public abstract void onPlayPauseToggled(boolean play);

    public abstract void onSeekStart();

    public abstract void seekTo(int msec);

    public abstract void onSeekEnd();

    public abstract void setSurface(Surface surface);

    public abstract void clearSurface(Surface surface);
}
