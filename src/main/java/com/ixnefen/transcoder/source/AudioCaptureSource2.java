/*
 * Audio source that hands capture, mute, echo cancellation, frame mode, amplitude and per-encoder
 * work to one capture object built from the source format, while the base class keeps its own
 * encoder and sink lists. Removing an encoder or a sink updates both sides: the capture object
 * drops its encoder or the sink's link to that encoder, and the base class drops its entry.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.utils.ClockSource;

import java.util.List;

public class AudioCaptureSource2 extends BaseAudioSource {
    private final OboeCapture oboeCapture;

    public AudioCaptureSource2(int id, boolean mixWithOthers, TranscoderConfigV2.SourceFormat sourceFormat,
                               boolean aecEnabled, ClockSource clockSource) {
        super(id, sourceFormat);
        oboeCapture = new OboeCapture(sourceFormat.audioSampleRate(), sourceFormat.audioChannelNum(),
                aecEnabled, mixWithOthers,
                sourceFormat.enableAudioAmplitude(), clockSource);
    }

    @Override
    public int start() {
        return oboeCapture.start();
    }

    @Override
    public void stop() {
        oboeCapture.stop();
    }

    /**
     * Only stops capture, the same as stop; the capture object is not released here.
     */
    @Override
    public void destroy() {
        oboeCapture.stop();
    }

    @Override
    public boolean removeEncoder(MediaEncoder encoder) {
        // The capture-side encoder is destroyed by id before the base class forgets the encoder,
        // so the capture object stops feeding it.
        oboeCapture.destroyEncoder(encoder.getId());
        return super.removeEncoder(encoder);
    }

    @Override
    public void setAec(boolean aec) {
        oboeCapture.setAecEnabled(aec);
    }

    @Override
    public void setDoubleFrame(boolean doubleFrame) {
        oboeCapture.setCaptureMode(doubleFrame);
    }

    @Override
    public void setMuted(boolean muted) {
        oboeCapture.setMuted(muted);
    }

    @Override
    public int getAmplitude() {
        return oboeCapture.getAmplitude();
    }

    @Override
    public void removeSink(MediaSink mediaSink) {
        super.removeSink(mediaSink);
        // The sink is unlinked from the capture-side encoder it was attached to, which is found
        // through the sink's audio encoder id.
        oboeCapture.removeSinkFromEncoder(mediaSink.getAudioEncoderId(), mediaSink.getId());
    }

    /**
     * Creates a capture-side encoder from the given config and passes the list of sink hash codes
     * along with it.
     */
    public void setEncoderConfig(PslStreamingCallback.Cmd.AEConfig audioEncoderConfig, List<Integer> updatedSinkHashCodes) {
        oboeCapture.createEncoder(audioEncoderConfig, updatedSinkHashCodes);
    }
}
