package com.lorrenia.quasato.detail.contract;

/**
 * What the video presenter tells its page.
 */
public interface VideoPlayerView extends VideoPlayerBaseView {

    /**
     * The post is for adults only and the user may not see it.
     */
    void showContentBlocked();

    void updatePlayState(boolean isPlaying);

    /**
     * action 0: the play failed; 1: loading (Boolean); 2: playing; 3: show or hide the controls
     * (Boolean); 4: progress (Boolean playing, Integer duration, Integer position).
     */
    void onPlayerAction(int action, Object... params);
}
