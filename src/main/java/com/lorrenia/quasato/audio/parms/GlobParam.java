package com.lorrenia.quasato.audio.parms;

/**
 * Device settings shared by every audio server of the process.
 */
public class GlobParam {
    private static final GlobParam instance = new GlobParam();

    private int osSdkVersion;
    private int audioStreamType;
    private int recorderChannel;

    public static GlobParam getInstance() {
        return instance;
    }

    public int getOSSdkVersion() {
        return osSdkVersion;
    }

    public void setOSSdkVersion(int osSdkVersion) {
        this.osSdkVersion = osSdkVersion;
    }

    public int getAudioStreamType() {
        return audioStreamType;
    }

    public void setAudioStreamType(int audioStreamType) {
        this.audioStreamType = audioStreamType;
    }

    public int getRecorderChannel() {
        return recorderChannel;
    }

    public void setRecorderChannel(int recorderChannel) {
        this.recorderChannel = recorderChannel;
    }
}
