package com.lorrenia.quasato.detail.contract;

import android.os.Handler;

import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.player.StateListener;

/**
 * The video presenter's own names for the page's controls: a retry checks the user (adult
 * content), a tap on the video shows or hides the controls, and a seek pauses and resumes.
 */
public abstract class VideoPlayerBasePresenter extends VideoContentPresenter implements Handler.Callback, StateListener {

    @Override
    public void attachView(VideoContentView view) {
        attachView((VideoPlayerBaseView) view);
    }

    public void attachView(VideoPlayerBaseView view) {
        attachView((BaseView) view);
    }

    public void attachView(BaseView view) {
        super.attachView((VideoContentView) view);
    }

    public VideoPlayerView getVideoView() {
        return getView();
    }

    public abstract void checkUserStatus();

    public abstract void onProgressTick();

    public abstract void onPause();

    public abstract void onResume();

    @Override
    public void retry() {
        checkUserStatus();
    }

    @Override
    public void onVideoClick() {
        onProgressTick();
    }

    @Override
    public void onSeekStart() {
        onPause();
    }

    @Override
    public void onSeekEnd() {
        onResume();
    }
}
