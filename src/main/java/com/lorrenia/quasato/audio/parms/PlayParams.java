package com.lorrenia.quasato.audio.parms;

/**
 * What was last sent to a playing server: latency, sources and volumes.
 */
public class PlayParams {
    private int latency;
    private SMSourceParam vocalParam;
    private SMSourceParam accParam;
    private int accVolume;
    private int vocalVolume;

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public SMSourceParam getVocalParam() {
        return vocalParam;
    }

    public void setVocalParam(SMSourceParam vocalParam) {
        this.vocalParam = vocalParam;
    }

    public SMSourceParam getAccParam() {
        return accParam;
    }

    public void setAccParam(SMSourceParam accParam) {
        this.accParam = accParam;
    }

    public int getAccVolume() {
        return accVolume;
    }

    public void setAccVolume(int accVolume) {
        this.accVolume = accVolume;
    }

    public int getVocalVolume() {
        return vocalVolume;
    }

    public void setVocalVolume(int vocalVolume) {
        this.vocalVolume = vocalVolume;
    }
}
