/*
 * Wraps an NV21 byte array, with its width and height, as a reference-counted VideoFrame.Buffer.
 * Conversions go through a native crop-and-scale into newly allocated JavaI420Buffer planes.
 * retain and release share one count guarded by a lock, and the release callback runs when the
 * count falls to zero.
 */
package com.ixnefen.third_party;

import java.nio.ByteBuffer;

public class NV21Buffer implements VideoFrame.Buffer {

  private byte[] data;
  private int width;
  private int height;
  private Runnable releaseCallback;
  private final Object refCountLock = new Object();

  /**
   * Starts at 0; the callback runs only on the exact step to zero, so extra releases push the
   * count negative without running it again.
   */
  private int refCount;

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  /**
   * A full-frame crop at the original size; the cast relies on cropAndScale returning the
   * JavaI420Buffer it allocates.
   */
  @Override
  public VideoFrame.I420Buffer toI420() {
    // Cropping converts the frame to I420.
    return (VideoFrame.I420Buffer) cropAndScale(
            /* cropX= */ 0, /* cropY= */ 0, width, height, width,
            height);
  }

  @Override
  public void retain() {
    synchronized (refCountLock) {
      ++refCount;
    }
  }

  @Override
  public void release() {
    synchronized (refCountLock) {
      // The callback runs while the lock is held.
      if (--refCount == 0 && releaseCallback != null) {
        releaseCallback.run();
      }
    }
  }

  /**
   * The result is a new buffer sized scaleWidth by scaleHeight, and this buffer's count does not
   * track it.
   */
  public VideoFrame.Buffer cropAndScale(
          int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
    JavaI420Buffer newBuffer = JavaI420Buffer.allocate(scaleWidth, scaleHeight);

    nativeCropAndScale(cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight, data, width, height, newBuffer.getDataY(), newBuffer.getStrideY(), newBuffer.getDataU(), newBuffer.getStrideU(), newBuffer.getDataV(), newBuffer.getStrideV());
    return newBuffer;
  }

  private static native void nativeCropAndScale(int cropX, int cropY, int cropWidth,
                                                int cropHeight, int scaleWidth, int scaleHeight, byte[] src, int srcWidth, int srcHeight,
                                                ByteBuffer dstY, int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV,
                                                int dstStrideV);
}
