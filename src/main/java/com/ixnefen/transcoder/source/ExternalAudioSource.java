/*
 * Audio source fed with external data that can attach the platform's noise suppressor and acoustic
 * echo canceler to an audio session. The session id arrives through onStatus, and the effects are
 * created for it then if the constructor flag enabled them. Later setAec calls create the effects
 * for the stored session or release them, and destroy releases them as well.
 */
package com.ixnefen.transcoder.source;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.TranscoderConfigV2;

/**
 * Audio data from external source.
 */
public class ExternalAudioSource extends BaseAudioSource {
    private static final String TAG = "ExternalAudioSource";

    /**
     * Read only in onStatus; setAec does not change it.
     */
    private boolean enableEffects;
    private AcousticEchoCanceler echoCanceler;
    private NoiseSuppressor noiseSuppressor;
    /**
     * Zero until onStatus supplies a session id, so setAec(true) before then passes that zero to
     * the effects.
     */
    private int audioSessionId;

    public ExternalAudioSource(int id, boolean enableEffects, TranscoderConfigV2.SourceFormat sourceFormat) {
        super(id, sourceFormat);
        this.enableEffects = enableEffects;
    }

    @Override
    public void setAec(boolean aec) {
        super.setAec(aec);
        if (aec) {
            enableEffects(audioSessionId);
        } else {
            releaseEffects();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        releaseEffects();
    }

    private void releaseEffects() {
        // Each effect is disabled before it is released, and the fields are cleared so that a
        // later enableEffects call creates new instances.
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
        }

        if (echoCanceler != null) {
            echoCanceler.setEnabled(false);
            echoCanceler.release();
        }

        noiseSuppressor = null;
        echoCanceler = null;
    }

    @Override
     public void onStatus(int audioSessionId) {
        super.onStatus(audioSessionId);
        this.audioSessionId = audioSessionId;
        if (enableEffects) {
            enableEffects(this.audioSessionId);
        }
    }

    private void enableEffects(int audioSessionId) {
        PSLog.s(TAG, hashCode() + " NoiseSuppressor: " + NoiseSuppressor.isAvailable());
        // Each effect is created only when none exists yet and the device reports it available;
        // create can still return null, which the following null check tolerates.
        if (noiseSuppressor == null && NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(audioSessionId);
            PSLog.s(TAG, hashCode() + " noiseSuppressor: " + noiseSuppressor);
        }

        if (noiseSuppressor != null) {
            // An existing instance is simply enabled again, so repeated calls do not create
            // duplicates.
            noiseSuppressor.setEnabled(true);
        }

        PSLog.s(TAG, hashCode() + " AcousticEchoCanceler: " + AcousticEchoCanceler.isAvailable());
        if (echoCanceler == null && AcousticEchoCanceler.isAvailable()) {
            echoCanceler = AcousticEchoCanceler.create(audioSessionId);
            PSLog.s(TAG, hashCode() + " acousticEchoCanceler: " + echoCanceler);
        }

        if (echoCanceler != null) {
            echoCanceler.setEnabled(true);
        }
    }

    /**
     * Passes the data to the base class unchanged.
     */
    @Override
    public void onData(byte[] data, int length, long ptsUs, long durationUs, boolean eof) {
        super.onData(data, length, ptsUs, durationUs, eof);
    }
}
