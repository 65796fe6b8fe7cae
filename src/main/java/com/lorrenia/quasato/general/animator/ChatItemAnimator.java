package com.lorrenia.quasato.general.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The animator of chat lists: one duration for adding, removing and moving messages; an updated
 * message is redrawn in place, without blinking.
 */
public class ChatItemAnimator extends DefaultItemAnimator {

    public ChatItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    public void setAnimDuration(long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }
}
