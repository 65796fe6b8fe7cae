package com.lorrenia.quasato.general.view;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the offsets of an AppBarLayout into its state, and reports each change of state: 1 when it
 * is fully expanded, 2 when it is fully collapsed, 0 in between.
 */
public abstract class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    private int state = -1;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int now;
        if (verticalOffset == 0) {
            now = 1;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            now = 2;
        } else {
            now = 0;
        }
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int state);
}
