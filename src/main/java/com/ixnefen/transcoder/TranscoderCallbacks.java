package com.ixnefen.transcoder;

/**
 * The callback interfaces a Transcoder reports through. Status callbacks keep both the current
 * (psl_id, value) forms and the deprecated single-value forms; each has an empty default body, as
 * in TranscoderCallbacks$StatusCallback$$CC, so an implementation overrides only what it needs.
 */
public final class TranscoderCallbacks {

  private TranscoderCallbacks() {
  }

  public interface StatusCallback {
    default void onStreamingEvent(int psl_id, int event) {
      TranscoderCallbacks$StatusCallback$$CC.onStreamingEvent(this, psl_id, event);
    }

    @Deprecated
    default void onStreamingEvent(int event) {
      TranscoderCallbacks$StatusCallback$$CC.onStreamingEvent(this, event);
    }

    @Deprecated
    default void onFatalError(int code) {
      TranscoderCallbacks$StatusCallback$$CC.onFatalError(this, code);
    }

    default void onCaptureStatusChanged(int psl_id, int captureStatus) {
      TranscoderCallbacks$StatusCallback$$CC.onCaptureStatusChanged(this, psl_id, captureStatus);
    }

    default void onNetworkStatusChanged(int psl_id, int networkStatus) {
      TranscoderCallbacks$StatusCallback$$CC.onNetworkStatusChanged(this, psl_id, networkStatus);
    }

    @Deprecated
    default void onCaptureStatusChanged(int captureStatus) {
      TranscoderCallbacks$StatusCallback$$CC.onCaptureStatusChanged(this, captureStatus);
    }

    @Deprecated
    default void onNetworkStatusChanged(int networkStatus) {
      TranscoderCallbacks$StatusCallback$$CC.onNetworkStatusChanged(this, networkStatus);
    }

    default void onDelayTooLarge(int psl_id, int delayMs) {
      TranscoderCallbacks$StatusCallback$$CC.onDelayTooLarge(this, psl_id, delayMs);
    }
  }

  public interface ErrorCallback {
    void onFatalError2(int code);
  }

  public interface PreviewCallback {
    void onPreviewSizeChanged(int width, int height);
  }

  /** Receives the encoder's requests for a key frame, a new bitrate (kbps) or a new frame rate. */
  public interface VideoEncoderEvents {
    void requestKeyFrame();

    void changeBitRate(int bitrate);

    void changeFps(int fps);
  }

  public interface AudioCaptureCallback {
    void onAudioCaptureStarted();

    void onAudioCaptured(byte[] data, int len, long capturedTs, long dts, boolean mute);
  }

  public interface MscStatusCallback {
    void onMscStatus(int status);
  }

  public interface ScheduledScreenshotCallback {
    void onScreenshotSuccess(String path);

    void onScreenshotFailure(String path, Throwable error);
  }
}
