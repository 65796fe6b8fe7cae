/*
 * Holds one latency record described by audio settings (adaptation type, sample rate, channel
 * count, stream type, source and headphone state), plus a latency value and an upload flag.
 * QuasatoDaoSession registers it with LatencyDBEntityDao. The seven-argument constructor builds a
 * record before any latency is set, and the full constructor fills every field, id included. Only
 * id, latencyTime and needUpload can change after construction, through their setters.
 */
package com.lorrenia.quasato;

public class LatencyDBEntity {

    private Long id;
    private int adaptationType;
    private int samplerate;
    private int channelCount;
    private int streamType;
    private int infoFrom;
    private int latencyTime;
    private boolean headPhonePlug;
    private boolean needUpload;

    /**
     * Leaves id null and latencyTime at 0, so the record has no row id and no latency until setId
     * and setLatencyTime are called.
     */
    public LatencyDBEntity(int adaptationType, int samplerate, int channelCount, int streamType, int infoFrom, boolean isHeadPhonePlug, boolean isNeedUpload) {
        this.adaptationType = adaptationType;
        this.samplerate = samplerate;
        this.channelCount = channelCount;
        this.streamType = streamType;
        this.infoFrom = infoFrom;
        this.headPhonePlug = isHeadPhonePlug;
        this.needUpload = isNeedUpload;
    }

    /**
     * Sets every field, id and latencyTime included. All but id and the two booleans are plain
     * ints, so swapped arguments compile without error and the order must match exactly.
     */
    public LatencyDBEntity(Long id, int adaptationType, int samplerate, int channelCount, int streamType, int infoFrom, int latencyTime,
                           boolean isHeadPhonePlug, boolean isNeedUpload) {
        this.id = id;
        this.adaptationType = adaptationType;
        this.samplerate = samplerate;
        this.channelCount = channelCount;
        this.streamType = streamType;
        this.infoFrom = infoFrom;
        this.latencyTime = latencyTime;
        this.headPhonePlug = isHeadPhonePlug;
        this.needUpload = isNeedUpload;
    }

    /**
     * Leaves every int at 0, both flags false and id null.
     */
    public LatencyDBEntity() {
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getInfoFrom() {
        return infoFrom;
    }

    public int getLatencyTime() {
        return latencyTime;
    }

    public void setLatencyTime(int latencyTime) {
        this.latencyTime = latencyTime;
    }

    public boolean isHeadPhonePlug() {
        return headPhonePlug;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    /**
     * needUpload is the only flag with a setter; headPhonePlug keeps the value given at
     * construction.
     */
    public void setNeedUpload(boolean isNeedUpload) {
        this.needUpload = isNeedUpload;
    }

    public int getAdaptationType() {
        return adaptationType;
    }

    /**
     * Labels the booleans isHeadPhonePlug and isNeedUpload, after the getter names rather than the
     * field names.
     */
    @Override
    public String toString() {
        return "LatencyDBEntity{" +
                "id=" + id +
                ", adaptationType=" + adaptationType +
                ", samplerate=" + samplerate +
                ", channelCount=" + channelCount +
                ", streamType=" + streamType +
                ", infoFrom=" + infoFrom +
                ", latencyTime=" + latencyTime +
                ", isHeadPhonePlug=" + headPhonePlug +
                ", isNeedUpload=" + needUpload +
                '}';
    }
}
