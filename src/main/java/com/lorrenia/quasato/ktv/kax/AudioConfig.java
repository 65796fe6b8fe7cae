package com.lorrenia.quasato.ktv.kax;

/**
 * The audio settings of a KTV push: the sample rate (set from the audio engine), and the channel
 * count, AAC bitrate and max delay that the room's pushes use (as the psiroom push sets them).
 */
public class AudioConfig {
    public int sampleRate = 44100;
    public int channelCount = 2;
    public int bitrate = 48000;
    public int maxDelay = 3000;
}
