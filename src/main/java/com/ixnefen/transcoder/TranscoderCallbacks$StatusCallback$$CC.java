/*
 * Static empty bodies for the TranscoderCallbacks.StatusCallback methods, each taking the callback
 * as _this. Calling any of them has no effect, so a callback only reacts to the events it
 * overrides.
 */
package com.ixnefen.transcoder;

/**
 * Default no-op implementations of the {@link TranscoderCallbacks.StatusCallback} methods.
 */
public abstract class TranscoderCallbacks$StatusCallback$$CC {
    /**
     * Per-psl_id event hook. The deprecated overloads below are the same hooks without psl_id.
     */
    public static void onStreamingEvent(TranscoderCallbacks.StatusCallback _this, int psl_id, int event) {
    }

    @Deprecated
    public static void onStreamingEvent(TranscoderCallbacks.StatusCallback _this, int event) {
    }

    @Deprecated
    public static void onFatalError(TranscoderCallbacks.StatusCallback _this, int code) {
    }

    /** Called when capture status changed. */
    public static void onCaptureStatusChanged(TranscoderCallbacks.StatusCallback _this, int psl_id, int captureStatus) {
    }

    public static void onNetworkStatusChanged(TranscoderCallbacks.StatusCallback _this, int psl_id, int networkStatus) {
    }

    @Deprecated
    public static void onCaptureStatusChanged(TranscoderCallbacks.StatusCallback _this, int captureStatus) {
    }

    @Deprecated
    public static void onNetworkStatusChanged(TranscoderCallbacks.StatusCallback _this, int networkStatus) {
    }

    public static void onDelayTooLarge(TranscoderCallbacks.StatusCallback _this, int psl_id, int delayMs) {
    }
}
