package com.lorrenia.quasato.detail.contract;

import android.content.Intent;
import android.view.Surface;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.user.UserManager;

/**
 * Base of the exhibit page's presenter: it holds the page's intent (properties), is started and
 * stopped with the page, and answers the page's calls (ExhibitPresenter) with the presenter's own
 * actions below.
 */
public abstract class BasePresenter extends com.lorrenia.framework.base.mvp.BasePresenter<ExhibitView> implements ExhibitPresenter {

    private Intent properties;

    public Intent getProperties() {
        return properties;
    }

    public void setProperties(Intent properties) {
        this.properties = properties;
    }

    /** The page's intent; an empty one when the page gave none. */
    public Intent getIntent() {
        return properties != null ? properties : new Intent();
    }

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void stop() {
        onStop();
    }

    @Override
    public void detachView() {
        onStop();
        super.detachView();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public abstract void loadInitialData();

    public abstract void syncCurrentPosition();

    public abstract void refresh();

    public abstract void togglePlay(boolean toggle);

    public abstract boolean isCurrent(TweetContainerBean origin);

    public abstract void onVideoPlay(TweetContainerBean origin);

    public abstract void onSeek(TweetContainerBean origin, int progress);

    public abstract void onVideoPause(TweetContainerBean origin);

    public abstract void onTap(TweetContainerBean origin);

    public abstract void onTweetUpdated(TweetContainerBean origin);

    public abstract void onItemPositioned(TweetContainerBean origin, int offset, int scrolled);

    public abstract void onLikeClick(TweetContainerBean origin);

    public abstract void onCommentClick(TweetContainerBean origin);

    public abstract void onGiftClick(TweetContainerBean origin);

    public abstract void onDownloadClick(TweetContainerBean origin, int downloadSource);

    public abstract void onShareClick(TweetContainerBean origin, int type, int channel, int shareSource);

    public abstract void onEnterRecording(TweetContainerBean origin);

    public abstract void onUserClick(TweetContainerBean origin);

    @Override
    public void loadData() {
        loadInitialData();
    }

    @Override
    public void refreshData() {
        syncCurrentPosition();
    }

    @Override
    public void loadMore() {
        refresh();
    }

    @Override
    public boolean isPlayable(TweetContainerBean origin) {
        return isCurrent(origin);
    }

    @Override
    public void play(TweetContainerBean origin) {
        onVideoPlay(origin);
    }

    @Override
    public void setPlaying(boolean playing) {
        togglePlay(playing);
    }

    @Override
    public void seekTo(TweetContainerBean origin, int progress) {
        onSeek(origin, progress);
    }

    @Override
    public void pause(TweetContainerBean origin) {
        onVideoPause(origin);
    }

    @Override
    public void resume(TweetContainerBean origin) {
        onVideoPlay(origin);
    }

    @Override
    public void like(TweetContainerBean origin) {
        onLikeClick(origin);
    }

    @Override
    public void repost(TweetContainerBean origin) {
        onCommentClick(origin);
    }

    @Override
    public void showGiftPanel(TweetContainerBean origin, int posY, int height) {
        onGiftClick(origin);
    }

    @Override
    public void openUser(TweetContainerBean origin) {
        onUserClick(origin);
    }

    @Override
    public void openSong(TweetContainerBean origin) {
        onEnterRecording(origin);
    }

    @Override
    public void logItemShow(TweetContainerBean origin, int index) {
        onTweetUpdated(origin);
    }

    @Override
    public void showMoreMenu(TweetContainerBean origin, int posY, int height, int index) {
        onShareClick(origin, posY, height, index);
    }

    @Override
    public void startCollab(TweetContainerBean origin) {
        onEnterRecording(origin);
    }

    @Override
    public void follow(TweetContainerBean origin) {
        if (origin.getTweetBean() != null) {
            // the user's follow, as the feed's follow buttons do; the pages learn of it by its FollowEvent
            UserManager.INSTANCE.follow("exhibit", origin.getTweetBean().getUserId()).subscribe(response -> {
            }, Throwable::printStackTrace);
        }
    }

    @Override
    public abstract void attachSurface(TweetContainerBean origin, Surface surface);

    @Override
    public abstract void detachSurface(TweetContainerBean origin, Surface surface);
}
