package com.lorrenia.quasato.detail.contract;

import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/**
 * A video post shown full screen (StandVideoFragment): the post and its counts, the player's
 * state, the like, and the share, repost and comment panels. The presenter calls some of these
 * under its own names (the default methods).
 */
public interface DetailView2 {

    void closeActivity();

    void setLightStatusBar(boolean use);

    void bindTweet(TweetBean tweet);

    /**
     * The post is for adults only and the user may not see it: the cover and a notice stay.
     */
    void showAdultCard();

    /**
     * action 0: the play failed; 1: loading (params[0] a Boolean); 2: playing (params[0] a Boolean).
     */
    void onPlayerState(int action, Object... params);

    void updateLike(boolean isLike, boolean animate);

    void showShareDialog(TweetContainerBean tweet);

    void showRepostDialog(TweetContainerBean tweet);

    /**
     * Opens the comment sheet.
     */
    void expandSheet(TweetContainerBean tweet);

    default void showTweet(TweetBean tweet) {
        bindTweet(tweet);
    }

    default void refreshContainer(TweetContainerBean container) {
        if (container != null && container.getTweetBean() != null) {
            bindTweet(container.getTweetBean());
        }
    }

    default void showLikeState(boolean isLike, boolean animate) {
        updateLike(isLike, animate);
    }

    default void showContentRestricted() {
        showAdultCard();
    }

    default void showPlayerState(int action, Object... params) {
        onPlayerState(action, params);
    }

    default void openComment(TweetContainerBean tweet) {
        expandSheet(tweet);
    }

    default void openShare(TweetContainerBean tweet) {
        showShareDialog(tweet);
    }

    default void close() {
        closeActivity();
    }

    /**
     * The player's own state code; this page shows playing and loading through onPlayerState.
     */
    default void updatePlayState(int playState) {
    }
}
