package com.quavarex.lego.util;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates adds, removes and moves, but not changes: a row whose content changed is rebound in
 * place instead of cross-fading.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
