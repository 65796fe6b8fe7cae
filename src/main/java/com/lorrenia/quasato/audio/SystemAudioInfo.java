/*
 * Mutable holder for audio device settings: buffer size, sample rate, resample flag, recording
 * channel count, stream type and adaptation type.
 */
package com.lorrenia.quasato.audio;

public class SystemAudioInfo {

    private int bufferSize;
    private int sampleRate;
    private boolean needResample;
    private int recordChannelCount;
    private int streamType;
    private int adaptationType = 0;

    public SystemAudioInfo() {
    }

    /**
     * Channel count and stream type are left at 0, and adaptation type at its default of 0.
     */
    public SystemAudioInfo(int bufferSize, int samplerate, boolean isNeedResample) {
        this.bufferSize = bufferSize;
        this.sampleRate = samplerate;
        this.needResample = isNeedResample;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int samplerate) {
        this.sampleRate = samplerate;
    }

    public boolean isNeedResample() {
        return needResample;
    }

    public void setNeedResample(boolean needResample) {
        this.needResample = needResample;
    }

    public int getRecordChannelCount() {
        return recordChannelCount;
    }

    public void setRecordChannelCount(int recordChannelCount) {
        this.recordChannelCount = recordChannelCount;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getAdaptationType() {
        return adaptationType;
    }

    public void setAdaptationType(int adaptationType) {
        this.adaptationType = adaptationType;
    }

    /**
     * Builds a new instance and sets all six fields. All of them are primitives, so the copy
     * shares no state with the original.
     */
    public SystemAudioInfo copy() {
        SystemAudioInfo info = new SystemAudioInfo();
        info.setSampleRate(this.sampleRate);
        info.setNeedResample(this.needResample);
        info.setRecordChannelCount(this.recordChannelCount);
        info.setStreamType(this.streamType);
        info.setBufferSize(this.bufferSize);
        info.setAdaptationType(this.adaptationType);
        return info;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString() {
        // The printed label is SMSystemAudioInfo, not the class's own name.
        return "SMSystemAudioInfo{" +
                "bufferSize=" + bufferSize +
                ", samplerate=" + sampleRate +
                ", isNeedResample=" + needResample +
                ", recordChannelCount=" + recordChannelCount +
                ", streamType=" + streamType +
                ", adaptationType=" + adaptationType +
                '}';
    }
}
