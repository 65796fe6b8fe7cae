package com.lorrenia.live.animation;

import android.view.View;

/**
 * Moves a view up or down.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    /**
     * Moves the view to the given vertical offset in pixels, animated over duration ms or at once.
     */
    public static void translateY(View view, long duration, int toY, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            view.animate().translationY(toY).setDuration(duration).start();
        } else {
            view.setTranslationY(toY);
        }
    }
}
