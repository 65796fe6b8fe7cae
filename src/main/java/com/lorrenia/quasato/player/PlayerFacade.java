package com.lorrenia.quasato.player;

import android.view.Surface;

/**
 * What the pages use of the video player beside Player2: pausing, the play-when-ready flag,
 * surfaces and state listeners.
 */
public interface PlayerFacade {

    void pause();

    boolean isPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    boolean detachSurface(Surface surface);

    void addStateListener(Player2.StateListener listener);

    void removeStateListener(Player2.StateListener listener);
}
