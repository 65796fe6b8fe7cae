package com.ixnefen.transcoder.source;

/**
 * A microphone capture. start returns 0 on success and a negative value on failure. The two
 * implementations name some switches differently (AudioRecordCapture: setGain, setAec,
 * setDoubleFrame; OboeCapture: setVolume, setAecEnabled, setCaptureMode); a switch an
 * implementation does not have does nothing.
 */
public interface AudioCapture {
  int start();

  void stop();

  void setMuted(boolean muted);

  int getAmplitude();

  default void setGain(float gain) {
  }

  default void setAec(boolean enabled) {
  }

  default void setDoubleFrame(boolean enabled) {
  }

  default void setVolume(float level) {
  }

  default void setAecEnabled(boolean enabled) {
  }

  default void setCaptureMode(boolean allowCapture) {
  }
}
