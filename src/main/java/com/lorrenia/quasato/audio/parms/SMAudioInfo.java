package com.lorrenia.quasato.audio.parms;

/**
 * What the engine found in a source: its length in milliseconds and its format.
 */
public class SMAudioInfo {
    private double duration;
    private int sampleRate;
    private int channelCount;
    private int bitrate;

    public SMAudioInfo(double duration, int sampleRate, int channelCount, int bitrate) {
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitrate = bitrate;
    }

    public double getDuration() {
        return duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String toString() {
        return "SMAudioInfo{duration=" + duration + ", sampleRate=" + sampleRate + ", channelCount="
                + channelCount + ", bitrate=" + bitrate + '}';
    }
}
