package com.lorrenia.recorderinterfacelib.bean;

/**
 * Audio format of a distortion test mode: modes 1 and 2 at 44100 Hz, 3 and 4 at 48000 Hz; odd
 * modes in stereo, even modes in mono.
 */
public class ModeConfig {
    private final int sampleRate;
    private final int channelCount;

    public ModeConfig(int mode) {
        sampleRate = mode == 3 || mode == 4 ? 48000 : 44100;
        channelCount = mode % 2 == 0 ? 1 : 2;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
