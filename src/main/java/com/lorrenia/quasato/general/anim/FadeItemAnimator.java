package com.lorrenia.quasato.general.anim;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Items fade in when added and out when removed; a changed item is redrawn in place, without the
 * cross-fade that makes it blink.
 */
public class FadeItemAnimator extends DefaultItemAnimator {

    public FadeItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
