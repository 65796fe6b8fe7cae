/*
 * Holds a tone shift value together with a minimum and maximum, with defaults of 0 for the shift
 * and -12 to 12 for the bounds. @Keep protects the class from removal or renaming by code
 * shrinking.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.support.annotation.Keep;

@Keep
public class AEToneShiftParam extends AEParam{
    public AEToneShiftParam(int shift) {
        // Field initializers run before this body, so the given shift replaces the default 0 while
        // the bounds keep -12 and 12.
        this.mToneShift = shift;
    }
    public AEToneShiftParam() {
    }

    private static final  int DEFAULT_SHIFT = 0;
    private static final int  DEFAULT_MIN_SHIFT = -12;
    private static final int  DEFAULT_MAX_SHIFT = 12;


    private int mToneShift = DEFAULT_SHIFT;

    private int minShift = DEFAULT_MIN_SHIFT;
    private int maxShift = DEFAULT_MAX_SHIFT;

    @Keep
    public int getToneShift() {
        return mToneShift;
    }

    /**
     * Stores the value as given; no setter compares the shift against minShift or maxShift.
     */
    public void setToneShift(int toneShift) {
        this.mToneShift = toneShift;
    }

    public int getMinShift() {
        return minShift;
    }
    @Keep
    public void setMinShift(int minShift) {
        this.minShift = minShift;
    }

    public int getMaxShift() {
        return maxShift;
    }
    @Keep
    public void setMaxShift(int maxShift) {
        this.maxShift = maxShift;
    }

    @Override
    public String toString() {
        return "AEToneShiftParam{" +
                "mToneShift=" + mToneShift +
                ", minShift=" + minShift +
                ", maxShift=" + maxShift +
                '}';
    }
}
