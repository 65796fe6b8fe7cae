/*
 * Stands in for a video encoder by encoding nothing and forwarding control calls to a
 * VideoEncoderEvents listener: setBitrate becomes changeBitRate, setFps becomes changeFps after
 * the base is updated, and release becomes requestKeyFrame. The base is given an EncoderCallback
 * whose methods all do nothing, and the remaining frame and lifecycle methods are empty. Calls
 * made before setEventListener, or after it is set to null, are dropped.
 */
package com.ixnefen.transcoder.encoder;

import android.view.Surface;

import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.TranscoderCallbacks;

public class EventForwardingEncoder extends SecondaryFrameConsumer {
  /**
   * Volatile so that a listener set on one thread is seen by callers on another; each forwarding
   * method copies it to a local before the null check.
   */
  private volatile TranscoderCallbacks.VideoEncoderEvents eventListener;

  public EventForwardingEncoder(Config config) {
    super(config, new AvcEncoderBase.EncoderCallback() {
      @Override
      public void onEncodedData(
          byte[] data,
          int outputFormatType,
          int keyFrameInterval,
          long presentationTimeUs,
          long originalEncodeTimeMs,
          long processTimeMs) {}

      @Override
      public void onSizeChanged(int width, int height) {}

      @Override
      public void onStats(int frameNum, float fps, int totalBytes) {}

      @Override
      public void onEndOfStream() {}
    });
  }

  @Override
  public void start(boolean needFrame) {}

  @Override
  public Surface getEncoderSurface() {
    return null;
  }

  @Override
  public void onFrame(VideoFrame videoFrame) {}

  @Override
  public void drainEncoder() {}

  @Override
  public void signalEos() {}

  @Override
  public void release() {
    TranscoderCallbacks.VideoEncoderEvents listener = eventListener;
    if (listener != null) {
      listener.requestKeyFrame();
    }
  }

  @Override
  public void setBitrate(int bitrate) {
    TranscoderCallbacks.VideoEncoderEvents listener = eventListener;
    if (listener != null) {
      listener.changeBitRate(bitrate);
    }
  }

  @Override
  public void setFps(int fps) {
    super.setFps(fps);
    TranscoderCallbacks.VideoEncoderEvents listener = eventListener;
    if (listener != null) {
      listener.changeFps(fps);
    }
  }

  @Override
  public void setInputSize(int width, int height) {}

  @Override
  public void flush() {}

  @Override
  public void stop(int stopReason) {}

  public void setEventListener(TranscoderCallbacks.VideoEncoderEvents eventListener) {
    this.eventListener = eventListener;
  }
}
