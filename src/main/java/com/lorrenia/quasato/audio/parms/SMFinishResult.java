package com.lorrenia.quasato.audio.parms;

/**
 * The recording that finishing a session left: the vocal file and its length in milliseconds.
 */
public class SMFinishResult {
    private final String vocalPath;
    private final long duration;

    public SMFinishResult(String vocalPath, long duration) {
        this.vocalPath = vocalPath;
        this.duration = duration;
    }

    public String getVocalPath() {
        return vocalPath;
    }

    public long getDuration() {
        return duration;
    }
}
