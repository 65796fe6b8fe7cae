package com.lorrenia.quasato.player;

/**
 * A listener of the shared player's state under the name the video pages give it.
 */
public interface StateListener extends Player2.StateListener {

    void onPlayerStateChanged(Player2 mp, int status);

    @Override
    default void onStateChanged(Player2 mp, int status) {
        onPlayerStateChanged(mp, status);
    }
}
