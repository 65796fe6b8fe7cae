package com.lorrenia.live.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Pulses a view by scaling it from one size to another.
 */
public final class LiveAnimationUtils {

    private LiveAnimationUtils() {
    }

    /**
     * Scales the view from `from` to `to` over duration ms, repeated repeatCount times
     * (ObjectAnimator.INFINITE for ever). Returns the running animation so that it can be stopped.
     */
    public static AnimatorSet scaleView(View view, float from, float to, long duration, int repeatCount) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        x.setRepeatCount(repeatCount);
        y.setRepeatCount(repeatCount);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(duration);
        set.start();
        return set;
    }
}
