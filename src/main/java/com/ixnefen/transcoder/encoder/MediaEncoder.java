/*
 * Base for the audio and video encoders. It fixes the mode, media type, encoder id and source id
 * at construction and keeps a list of sinks that subclasses notify. Every access to the list, from
 * add, remove, release and toString, holds the list's own monitor, so sinks can be added or
 * removed safely against a subclass that iterates under the same lock.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaEncoder {

    protected final List<MediaSink> listeners = new ArrayList<>();

    protected final int mode;
    protected final int type;
    protected final int id;
    protected final int sourceId;


    /**
     * The last argument becomes id, which getId returns, and subclasses branch on the mode.
     */
    public MediaEncoder(int mode, int type, int sourceId, int encoderId) {
        this.mode = mode;
        this.type = type;
        this.id = encoderId;
        this.sourceId = sourceId;
    }

    public abstract void start(final boolean pi);

    public abstract void flush();

    /**
     * Only drops the sinks; any encoder resources are freed by the subclass.
     */
    public void release() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void addListener(MediaSink miServer) {
        synchronized (listeners) {
            listeners.add(miServer);
        }
    }

    public boolean removeListener(MediaSink miServer) {
        synchronized (listeners) {
            listeners.remove(miServer);
            // Returns true whenever the list is empty afterwards, including when the sink was
            // never registered.
            return listeners.isEmpty();
        }
    }

    public interface EncodedDataCallback {
        void onEncodedData(final byte[] buffer, final int size, final int flags, final long pts, final long dts, final long arrival);
    }

    public interface FrameCallback {
        void onFrame(long width, long height, int format, long timestamp, long displayTimestamp, long pts);
        void onData(final byte[] data, final int frameSize, long width, long height, long pts);
    }

    @Override
    public String toString() {
        final String sinks;
        synchronized (listeners) {
            // The sink list is rendered under its lock, and the rest of the string is built after
            // the lock is released.
            sinks = listeners.toString();
        }
        return "MediaEncoder{" +
                ", mType=" + LogUtil.mediaType(type) +
                ", mId=" + id +
                ", mSourceId=" + sourceId +
                ", mSinks=" + sinks +
                '}';
    }
}
