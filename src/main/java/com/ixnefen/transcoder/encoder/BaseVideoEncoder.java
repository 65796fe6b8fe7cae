/*
 * Abstract video encoder that is both a MediaEncoder and a VideoSink, and requires subclasses to
 * accept a source size.
 */
package com.ixnefen.transcoder.encoder;

public abstract class BaseVideoEncoder extends MediaEncoder implements com.ixnefen.third_party.VideoSink {
    public BaseVideoEncoder(int encodeMode, int mediaType, int mediaChannel, int eventType) {
        super(encodeMode, mediaType, mediaChannel, eventType);
    }

    public abstract void setSourceSize(int width, int height);
}
