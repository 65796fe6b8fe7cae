package com.lorrenia.quasato.detail.contract;

import android.view.Surface;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** What the exhibit page (ExhibitFragment) asks of its presenter. */
public interface ExhibitPresenter {

    void loadData();

    void refreshData();

    void loadMore();

    void playAt(int index);

    TweetContainerBean getCurrentTweet();

    int getCurrentIndex();

    boolean isPlayable(TweetContainerBean origin);

    void play(TweetContainerBean origin);

    void setPlaying(boolean playing);

    void seekTo(TweetContainerBean origin, int progress);

    void pause(TweetContainerBean origin);

    void resume(TweetContainerBean origin);

    void like(TweetContainerBean origin);

    void repost(TweetContainerBean origin);

    void showGiftPanel(TweetContainerBean origin, int posY, int height);

    void openUser(TweetContainerBean origin);

    void openSong(TweetContainerBean origin);

    void logItemShow(TweetContainerBean origin, int index);

    void showMoreMenu(TweetContainerBean origin, int posY, int height, int index);

    void startCollab(TweetContainerBean origin);

    void follow(TweetContainerBean origin);

    void attachSurface(TweetContainerBean origin, Surface surface);

    void detachSurface(TweetContainerBean origin, Surface surface);
}
