/*
 * Represents one key change inside a song: a pitch-class key, a scale code and a time in seconds.
 * It can be built from integer codes or from note and scale names, which the two static parsers
 * turn into integers. Instances sort by time.
 */
package com.lorrenia.quasato.audio;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SMKeyChange implements Serializable, Comparable<SMKeyChange> {

    /**
     * Pitch class from 0 to 11, where 0 is C and 11 is B, or 0 when the name was not recognised.
     */
    private int key;
    /**
     * 0 for Major, 1 for Minor and 2 for anything else.
     */
    private int scale;
    // 秒
    private float time;

    public SMKeyChange(int key, int scale, float time) {

        this.key = key;
        this.scale = scale;
        this.time = time;
    }

    @Keep
    public SMKeyChange(String key, String scale, float time) {

        this.key = musicalKeyIntegerValueFromString(key);
        this.scale = musicalScaleIntegerValueFromString(scale);
        this.time = time;
    }

    @Keep
    public int getKey() {
        return key;
    }

    @Keep
    public int getScale() {
        return scale;
    }

    @Keep
    public float getTime() {
        return time;
    }

    @Keep
    public float getTimeUsec() {
        // Converts seconds to microseconds in float, for example 1.5 becomes 1500000.0.
        return time * 1000000;
    }

    @Override
    public int compareTo(SMKeyChange that) {
        return (this.time == that.time ? 0 : (this.time < that.time ? -1 : 1));
    }

    public static Integer musicalKeyIntegerValueFromString(String aString) {
        // Enharmonic spellings share a code, so Db and C# both give 1. Any other name falls
        // through to 0, the same as C. A null argument throws, because equals is called on it.
        int keyIntegerValue = 0;
        if (aString.equals("C") || aString.equals("B#")) {

            keyIntegerValue = 0;
        } else if (aString.equals("Db") || aString.equals("C#")) {

            keyIntegerValue = 1;
        } else if (aString.equals("D")) {

            keyIntegerValue = 2;
        } else if (aString.equals("Eb") || aString.equals("D#")) {
            keyIntegerValue = 3;
        } else if (aString.equals("E")) {
            keyIntegerValue = 4;
        } else if (aString.equals("F") || aString.equals("E#")) {
            keyIntegerValue = 5;
        } else if (aString.equals("Gb") || aString.equals("F#")) {
            keyIntegerValue = 6;
        } else if (aString.equals("G")) {
            keyIntegerValue = 7;
        } else if (aString.equals("Ab") || aString.equals("G#")) {
            keyIntegerValue = 8;
        } else if (aString.equals("A")) {
            keyIntegerValue = 9;
        } else if (aString.equals("Bb") || aString.equals("A#")) {
            keyIntegerValue = 10;
        } else if (aString.equals("B")) {
            keyIntegerValue = 11;
        }
        return keyIntegerValue;
    }

    public static Integer musicalScaleIntegerValueFromString(String aString) {
        int scaleIntegerValue = 0;
        // The literal is compared against the argument, so null is accepted and, like any other
        // string, maps to 2.
        if ("Major".equals(aString)) {
            scaleIntegerValue = 0;
        } else if ("Minor".equals(aString)) {
            scaleIntegerValue = 1;
        } else {
            scaleIntegerValue = 2;
        }
        return scaleIntegerValue;
    }

    @Override
    public String toString() {
        return "SMKeyChange{" +
                "key=" + key +
                ", scale=" + scale +
                ", time=" + time +
                '}';
    }
}
