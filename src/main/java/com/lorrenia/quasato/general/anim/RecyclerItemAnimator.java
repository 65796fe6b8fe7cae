package com.lorrenia.quasato.general.anim;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The animator of message lists: new messages fade in and the others move up; an updated message
 * is redrawn in place, without blinking.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
