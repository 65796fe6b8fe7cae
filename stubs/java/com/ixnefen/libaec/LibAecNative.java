package com.ixnefen.libaec;

/**
 * Stand-in for the native echo-cancellation library (libaec / APM): a device-level audio
 * processor. The settings are accepted, audio passes through unchanged, and the player delay is 0.
 */
public final class LibAecNative {
  private LibAecNative() {
  }

  public static int APMInit(int mode, String traceFile) {
    return 0;
  }

  public static int APMSetEcStatus(boolean enabled, int mode) {
    return 0;
  }

  public static int APMSetAecmMode(int mode, boolean comfortNoise) {
    return 0;
  }

  public static int GetPlayerDelay() {
    return 0;
  }

  /** Leaves the buffer as captured and returns 0 (success). */
  public static int APMProcessStream(int sampleRate, int frameSize, int channels, byte[] buffer,
      int length, int delayMs, int drift) {
    return 0;
  }
}
