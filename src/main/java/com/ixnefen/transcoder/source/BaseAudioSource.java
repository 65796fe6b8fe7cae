/*
 * Base for audio sources that are also their own data listener. onStatus and onData go first to an
 * optional capture callback, then to each registered encoder in list order while the encoder list
 * is locked. Start, stop, destroy and the control setters do nothing here, and getAmplitude
 * returns -1, so subclasses override what they support.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.encoder.MediaEncoder;

public abstract class BaseAudioSource extends MediaSource implements MediaSource.DataListener {

    /**
     * Read once into a local in onStatus and onData, so a concurrent setCaptureCallback(null)
     * cannot clear it between the null check and the call.
     */
    private volatile TranscoderCallbacks.AudioCaptureCallback captureCallback;

    public BaseAudioSource(int sourceId, TranscoderConfigV2.SourceFormat sourceFormat) {
        super(sourceId, 2, sourceFormat);
    }

    @Override
    public int start() {
        return 0;
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void addEncoder(MediaEncoder encoder) {
        // Encoders that are not DataListeners are dropped without notice, which keeps the casts in
        // the delivery loops valid.
        if (encoder instanceof DataListener) {
            super.addEncoder(encoder);
        }
    }

    @Override
    public boolean removeEncoder(MediaEncoder encoder) {
        super.removeEncoder(encoder);
        // True once no encoder is left.
        return mEncoders.isEmpty();
    }

    public void setAec(boolean enabled) {
    }

    public void setDoubleFrame(boolean enabled) {

    }

    public void setMuted(boolean enabled) {

    }

    public void setGain(float gain) {

    }

    public int getAmplitude() {
        return -1;
    }


    @Override
    public void onStatus(int value) {
        TranscoderCallbacks.AudioCaptureCallback callback = captureCallback;
        if (callback != null) {
            callback.onAudioCaptureStarted();
        }

        synchronized (mEncoders) {
            for (int i = 0, size = mEncoders.size(); i < size; i++) {
                ((DataListener) mEncoders.get(i)).onStatus(value);
            }
        }
    }

    @Override
    public void onData(byte[] data, int len, long capturedTs, long dts, boolean mute) {
        // The same array instance reaches the callback and every encoder. In AudioRecordCapture
        // that array is refilled by the next read.
        TranscoderCallbacks.AudioCaptureCallback callback = captureCallback;
        if (callback != null) {
            callback.onAudioCaptured(data, len, capturedTs, dts, mute);
        }

        synchronized (mEncoders) {
            for (int i = 0, size = mEncoders.size(); i < size; i++) {
                ((DataListener) mEncoders.get(i)).onData(data, len, capturedTs, dts, mute);
            }
        }
    }

    public void setCaptureCallback(TranscoderCallbacks.AudioCaptureCallback callback) {
        this.captureCallback = callback;
    }
}
