package com.lorrenia.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades a view out, or slides one up, and tells a listener when it is done.
 */
public final class ViewAnimUtils {

    /** Told when the animation has ended, with the view it changed. */
    public interface OnAnimationEnd {
        void onEnd(View view);
    }

    private ViewAnimUtils() {
    }

    public static void hideView(final View view, long duration, final OnAnimationEnd listener) {
        view.animate().alpha(0f).setDuration(duration).setListener(endWith(view, listener)).start();
    }

    /** Moves the view up by distance pixels. */
    public static void slideUpView(final View view, long duration, int distance, final OnAnimationEnd listener) {
        view.animate().translationY(view.getTranslationY() - distance).setDuration(duration)
                .setListener(endWith(view, listener)).start();
    }

    private static Animator.AnimatorListener endWith(final View view, final OnAnimationEnd listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd(view);
                }
            }
        };
    }
}
