package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.quasato.general.view.RippleBackground;

/**
 * The ripple around a seat whose user is speaking. Only the start of speaking is reported, so one
 * start plays the ripple for a while and it stops by itself.
 */
public class MultiVoiceSeatAnimView extends RippleBackground {

    private static final long SPEAK_MILLIS = 2000;

    private final Runnable stopper = this::stopAnim;
    private boolean playing;

    public MultiVoiceSeatAnimView(Context context) {
        this(context, null);
    }

    public MultiVoiceSeatAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        startAnim();
    }

    public void startAnim() {
        playing = true;
        startRippleAnimation();
        removeCallbacks(stopper);
        postDelayed(stopper, SPEAK_MILLIS);
    }

    public void stopAnim() {
        playing = false;
        removeCallbacks(stopper);
        stopRippleAnimation();
    }
}
