package com.ixnefen.libyuv;

/**
 * Stand-in for the native libyuv converter behind the YUV encoder path (a renderer-level
 * library): the frame is copied into the destination buffer as it is, without rotation,
 * mirroring, format change or scaling, and the size of one destination frame is returned.
 */
public final class YuvProcessor {
  private YuvProcessor() {
  }

  public static int process(byte[] src, int srcWidth, int srcHeight, int srcFormat, int rotation,
      boolean mirror, int dstFormat, byte[] dst, int dstWidth, int dstHeight, byte[] scratch) {
    int frameSize = dstWidth * dstHeight * 3 / 2;
    if (src == null || dst == null || dst.length < frameSize) {
      return -1;
    }
    System.arraycopy(src, 0, dst, 0, Math.min(src.length, frameSize));
    return frameSize;
  }
}
