package com.lorrenia.quasato.detail;

import android.view.View;

import com.lorrenia.quasato.player.PlayerManagerHolder;

/**
 * Stateless, so a single shared instance serves every view. A click branches on the player's
 * isPlaying flag.
 */
final class PlayToggleListener implements View.OnClickListener {

    public static final PlayToggleListener instance = new PlayToggleListener();

    @Override
    public final void onClick(View it) {
        if (PlayerManagerHolder.getPlayerManager().isPlaying()) {
            PlayerManagerHolder.getPlayerManager().pause();
        } else {
            PlayerManagerHolder.getPlayerManager().prepare();
        }
    }
}
