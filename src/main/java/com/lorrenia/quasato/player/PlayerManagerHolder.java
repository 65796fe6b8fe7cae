/*
 * Keeps one DelegatingPlayer, created from App.INSTANCE cast to Context when the class is first
 * initialized; every getPlayerManager call returns that instance.
 */
package com.lorrenia.quasato.player;

import android.content.Context;

import com.lorrenia.framework.App;

public final class PlayerManagerHolder {

    public static final DelegatingPlayer getPlayerManager() {
        return playerManager;
    }


    private static final DelegatingPlayer playerManager;

    static {
        Context context = (Context) App.INSTANCE;
        playerManager = new DelegatingPlayer(context);
    }
}
