/*
 * Wraps an AudioRecordCapture behind the BaseAudioSource interface and passes every control call
 * straight to it. The capture is built with this object as its data listener, so captured PCM and
 * the start status flow back into the base class, which hands them to the capture callback and the
 * encoders.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.utils.ClockSource;

public class AudioCaptureSource extends BaseAudioSource {

    private final AudioCapture capture;

    public AudioCaptureSource(int sourceId, boolean aec,
                              TranscoderConfigV2.SourceFormat sourceFormat, boolean doubleFrame,
                              float gain, ClockSource clockSource) {
        super(sourceId, sourceFormat);
        capture = new AudioRecordCapture(sourceFormat.audioSampleRate(),
                sourceFormat.audioChannelNum(), aec, sourceFormat.enableAudioAmplitude(),
                doubleFrame, gain, clockSource, this);
    }

    @Override
    public int start() {
        return capture.start();
    }

    @Override
    public void stop() {
        capture.stop();
    }

    @Override
    public void destroy() {
        // Destroy only stops the capture. Stop nulls the threads and releases the recorder, so a
        // later start builds them afresh.
        capture.stop();
    }

    @Override
    public void setAec(boolean enabled) {
        capture.setAec(enabled);
    }

    @Override
    public void setDoubleFrame(boolean enabled) {
        capture.setDoubleFrame(enabled);
    }

    @Override
    public void setMuted(boolean enabled) {
        capture.setMuted(enabled);
    }

    @Override
    public void setGain(float gain) {
        capture.setGain(gain);
    }

    @Override
    public int getAmplitude() {
        return capture.getAmplitude();
    }
}
