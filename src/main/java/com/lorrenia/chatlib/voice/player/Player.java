package com.lorrenia.chatlib.voice.player;

import android.net.Uri;

/**
 * Plays one sound at a time and tells its state.
 */
public interface Player {
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_COMPLETED = 3;
    int STATE_ERROR = 4;

    interface StateListener {
        void onStateChanged(int status);
    }

    void play(Uri uri);

    void stop();

    void pause();

    int getDuration();

    int getCurrentPosition();

    /** How much of the sound has been loaded, 0 to 100. */
    int getBufferedPosition();
}
