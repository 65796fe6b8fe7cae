package com.lorrenia.quasato.video.player;

import android.view.SurfaceHolder;

/**
 * Plays the recorded video next to the audio preview.
 */
public interface VideoPlayer {

    /** Told about the player's state. */
    interface PlayerListener {
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(VideoPlayer vp);
    }

    void setPlayerListener(PlayerListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setDisplay(SurfaceHolder holder);

    void setDataSource(String path);

    void start();

    void pause();

    void resume();

    void stop();

    void seekTo(long timeMs);

    long getCurrentPosition();

    void release();
}
