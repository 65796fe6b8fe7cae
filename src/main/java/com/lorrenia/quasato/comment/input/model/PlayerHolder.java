/*
 * Wraps one MediaSrc reference so it can be passed as an object; it is set at construction and has
 * no setter.
 */
package com.lorrenia.quasato.comment.input.model;

import com.lorrenia.quasato.player.MediaSrc;

public class PlayerHolder {
    private MediaSrc player ;

    public PlayerHolder(MediaSrc player) {
        this.player = player;
    }

    public MediaSrc getPlayer() {
        return player;
    }
}
