package com.lorrenia.quasato.audio.parms;

/**
 * One audio source for the engine: its file and the window of it that is played.
 */
public class SMSourceParam {
    private String path;
    private long startTime;
    private long duration;
    private long preludeTime;
    private boolean needDecrypt;

    public static SMSourceParam build() {
        return new SMSourceParam();
    }

    public String getPath() {
        return path;
    }

    public SMSourceParam setPath(String path) {
        this.path = path;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public SMSourceParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public SMSourceParam setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getPreludeTime() {
        return preludeTime;
    }

    public SMSourceParam setPreludeTime(long preludeTime) {
        this.preludeTime = preludeTime;
        return this;
    }

    public boolean isNeedDecrypt() {
        return needDecrypt;
    }

    public SMSourceParam setNeedDecrypt(boolean needDecrypt) {
        this.needDecrypt = needDecrypt;
        return this;
    }

    @Override
    public String toString() {
        return "SMSourceParam{path='" + path + "', startTime=" + startTime + ", duration=" + duration
                + ", preludeTime=" + preludeTime + ", needDecrypt=" + needDecrypt + '}';
    }
}
