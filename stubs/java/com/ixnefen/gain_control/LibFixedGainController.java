package com.ixnefen.gain_control;

/**
 * Stand-in for the native fixed-gain filter: multiplies 16-bit little-endian PCM samples by the
 * gain, clipping at the sample range.
 */
public class LibFixedGainController {
  private volatile float gain;

  public LibFixedGainController(int sampleRate, float gain) {
    this.gain = gain;
  }

  public void setGain(float gain) {
    this.gain = gain;
  }

  public void process(byte[] buffer, int length, int channels, int frameSize) {
    float g = gain;
    if (g == 1f) {
      return;
    }
    for (int i = 0; i + 1 < length; i += 2) {
      int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
      int scaled = Math.round(sample * g);
      if (scaled > Short.MAX_VALUE) {
        scaled = Short.MAX_VALUE;
      } else if (scaled < Short.MIN_VALUE) {
        scaled = Short.MIN_VALUE;
      }
      buffer[i] = (byte) scaled;
      buffer[i + 1] = (byte) (scaled >> 8);
    }
  }

  public void destroy() {
  }
}
