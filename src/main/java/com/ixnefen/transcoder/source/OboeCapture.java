/*
 * Wraps a native audio capture instance, reached through a long handle, for capture, mute, AEC,
 * amplitude and per-encoder sink routing. start builds the native instance from the constructor
 * settings and the clock type of the ClockSource, then starts capture. Every other call runs
 * against that handle. Every method except setVolume is synchronized on this object, so the handle
 * cannot change halfway through a native call. While the handle is 0, before start, after a failed
 * create or after stop, the guarded calls do nothing or return -1 or false.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ClockSource;

import java.util.List;

public class OboeCapture implements AudioCapture {
  private static final String TAG = "OboeCapture";
  private final int sampleRate;
  private final int channelNum;
  private final boolean aecEnabled;
  private final boolean calcAmp;
  private final boolean lowLatency;
  private final ClockSource stamper;
  /**
   * 0 means no native instance exists; any other value is passed to the native methods.
   */
  private long nativeHandle;

  public OboeCapture(
      int sampleRate,
      int channelNum,
      boolean lowLatency,
      boolean aecEnabled,
      boolean calcAmp,
      ClockSource stamper) {
    this.sampleRate = sampleRate;
    this.channelNum = channelNum;
    this.aecEnabled = aecEnabled;
    this.calcAmp = calcAmp;
    this.stamper = stamper;
    this.lowLatency = lowLatency;
  }

  /**
   * Gives false, not an error, when there is no native instance.
   */
  public synchronized boolean isLatencyDetectionSupported() {
    return nativeHandle != 0 && nativeIsLatencyDetectionSupported(nativeHandle);
  }

  /**
   * Uses -1 as the value when there is no native instance.
   */
  public synchronized double getCurrentOutputLatencyMillis() {
    return nativeHandle == 0 ? -1 : nativeGetCurrentOutputLatencyMillis(nativeHandle);
  }

  @Override
  public synchronized int start() {
    // The handle is reassigned on every call. If create returns 0, start returns -1 and capture is
    // not started; otherwise it returns the status from nativeStartCapture.
    nativeHandle =
        nativeCreate(
            this.sampleRate,
            this.channelNum,
            stamper.getClockType(),
            lowLatency,
            this.aecEnabled,
            calcAmp);
    return nativeHandle == 0 ? -1 : nativeStartCapture(nativeHandle);
  }

  @Override
  public synchronized void setMuted(boolean mute) {
    if (nativeHandle != 0) {
      PSLog.s(TAG, "toggleMute " + mute);
      nativeToggleMute(nativeHandle, mute);
    }
  }

  /**
   * Does nothing; the level is ignored for this capture.
   */
  @Override
  public void setVolume(float level) {
  }

  @Override
  public synchronized void setAecEnabled(boolean enable) {
    if (nativeHandle != 0) {
      nativeToggleAec(this.nativeHandle, enable);
    }
  }

  @Override
  public synchronized void setCaptureMode(boolean allowCapture) {
    if (nativeHandle != 0) {
      nativeChangeCaptureMode(this.nativeHandle, allowCapture);
    }
  }

  @Override
  public synchronized int getAmplitude() {
    return nativeHandle == 0 ? -1 : nativeGetAmplitude(this.nativeHandle);
  }

  @Override
  public synchronized void stop() {
    if (nativeHandle != 0) {
      nativeStopCapture(nativeHandle);
      nativeDestroy(nativeHandle);
      nativeHandle = 0;
    }
  }

  /**
   * Creates a native encoder under aeConfig's eid, then attaches each sink id in the list to it.
   * If create returns a nonzero code, it is reported through Transcoder.onError with code 1005 and
   * no sinks are attached. An empty list leaves the encoder with no sinks.
   */
  public synchronized void createEncoder(
      PslStreamingCallback.Cmd.AEConfig aeConfig, List<Integer> sinkIdList) {
    if (nativeHandle != 0) {
      int err =
          nativeCreateEncoder(
              this.nativeHandle,
              aeConfig.getEid(),
              aeConfig.getFormat(),
              aeConfig.getBitrate(),
              aeConfig.getSamplerate(),
              aeConfig.getChannel(),
              aeConfig.getElementsize());
      if (err != 0) {
        Transcoder.onError(new RuntimeException("createEncoder fail: " + err), 1005);
        return;
      }

      for (int sinkId : sinkIdList) {
        nativeAddSinkToEncoder(this.nativeHandle, aeConfig.getEid(), sinkId);
      }
    }
  }

  /**
   * Both ids are passed on as given; this class does not check them.
   */
  public synchronized void removeSinkFromEncoder(final int eid, final int sinkId) {
    if (nativeHandle != 0) {
      nativeRemoveSinkFromEncoder(this.nativeHandle, eid, sinkId);
    }
  }

  public synchronized void destroyEncoder(final int eid) {
    if (nativeHandle != 0) {
      nativeDestroyEncoder(this.nativeHandle, eid);
    }
  }

  private static native int nativeStartCapture(long nativeOboeCapture);

  private static native long nativeCreate(
      int sampleRate,
      int channelNum,
      int clockType,
      boolean lowLatency,
      boolean aecEnabled,
      boolean calcAmp);

  private static native void nativeDestroy(long nativeOboeCapture);

  private static native void nativeToggleMute(long nativeOboeCapture, boolean mute);

  private static native void nativeToggleAec(long nativeOboeCapture, boolean enable);

  private static native void nativeChangeCaptureMode(long nativeOboeCapture, boolean allowCapture);

  private static native int nativeGetAmplitude(long nativeOboeCapture);

  private static native int nativeStopCapture(long nativeOboeCapture);

  private static native double nativeGetCurrentOutputLatencyMillis(long nativeOboeCapture);

  private static native boolean nativeIsLatencyDetectionSupported(long nativeOboeCapture);

  private static native int nativeCreateEncoder(long handle, int eid, int format, int bitrate,
                                         int realSampleRate, int srcChn, int srcSampleType);

  private static native void nativeAddSinkToEncoder(final long nativeHandle, final int eid, final int sinkId);

  private static native void nativeRemoveSinkFromEncoder(final long nativeHandle, final int eid, final int sinkId);

  private static native void nativeDestroyEncoder(final long nativeHandle, final int eid);
}
