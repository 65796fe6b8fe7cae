package com.lorrenia.quasato.player;

import android.view.Surface;

import java.io.IOException;

/**
 * The recording player: plays one MediaSrc at a time and tells its listeners about playback states
 * in ExoPlayer's codes (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public interface StarPlayer {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    boolean isPlaying();

    boolean isBuffering();

    boolean isAlive();

    /**
     * The playback state code, Integer.MIN_VALUE when there is no player.
     */
    int getPlaybackState();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    void release();

    void setSurface(Surface surface);

    void clearSurface2(Surface surface);

    void play(MediaSrc src);

    void stop();

    void pause();

    void resume();

    void addListener(PlayerStateListener listener);

    default void clearSurface(Surface surface) {
        clearSurface2(surface);
    }

    /**
     * The state as a recording page reads it: 2 once ended, -1 without a player, 1 while it plays or
     * loads, 0 when idle.
     */
    default int getState() {
        int state = getPlaybackState();
        if (state == Integer.MIN_VALUE) {
            return -1;
        }
        if (state == STATE_ENDED) {
            return 2;
        }
        return state == STATE_IDLE ? 0 : 1;
    }

    interface PlayerStateListener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(Exception error);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        default void onLoadError(IOException error) {
        }
    }
}
