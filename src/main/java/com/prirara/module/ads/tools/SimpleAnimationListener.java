package com.prirara.module.ads.tools;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses take the events they want.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
