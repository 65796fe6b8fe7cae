package com.lorrenia.quasato.audio.parms.effect;

import android.support.annotation.Keep;

/**
 * Playback speed, 1.0 being the original speed.
 */
@Keep
public class AESpeedShiftParam extends AEParam {
    private float speed;

    public AESpeedShiftParam(float speed) {
        this.speed = speed;
    }

    @Keep
    public float getSpeed() {
        return speed;
    }
}
