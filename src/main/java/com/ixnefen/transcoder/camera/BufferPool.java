/*
 * Keeps a fixed number of byte arrays, each sized for one YUV preview frame, and hands them to a
 * Camera as preview callback buffers. queueBuffers compares the requested frame byte size with the
 * size it last allocated for, reallocates every array only when the two differ, and then queues
 * all arrays with the camera. clear drops the arrays and zeroes the stored size, so the next
 * queueBuffers call allocates afresh.
 */
package com.ixnefen.transcoder.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class BufferPool {
  /**
   * Starts at 0x0, so the first queueBuffers call with any non-zero size allocates.
   */
  private final PreviewSize previewSize = new PreviewSize();
  private final int capacity;
  private final List<byte[]> buffers;

  public BufferPool(int capacity) {
    this.capacity = capacity;
    buffers = new ArrayList<>();
  }

  public void queueBuffers(Camera camera, PreviewSize size) {
    // Compares byte counts, not dimensions, so 640x480 followed by 480x640 (both 460800 bytes)
    // reuses the existing arrays.
    if (size.getYuvSize() != previewSize.getYuvSize()) {
      previewSize.copyFrom(size);
      buffers.clear();
      for (int i = 0; i < capacity; i++) {
        buffers.add(new byte[size.getYuvSize()]);
      }
    }

    for (byte[] buffer : buffers) {
      camera.addCallbackBuffer(buffer);
    }
  }

  public void clear() {
    buffers.clear();
    previewSize.setSize(0, 0);
  }

  public static class PreviewSize {
    public int width;
    public int height;

    public PreviewSize() {
    }

    public PreviewSize(int width, int height) {
      this.width = width;
      this.height = height;
    }

    public void setSize(int width, int height) {
      this.width = width;
      this.height = height;
    }

    public void copyFrom(PreviewSize source) {
      this.width = source.width;
      this.height = source.height;
    }

    public int getYuvSize() {
      // One luma byte per pixel plus half as much again for chroma, e.g. 640x480 gives 307200 * 3
      // / 2 = 460800 bytes.
      return width * height * 3 / 2;
    }

    public int getPixelCount() {
      return width * height;
    }

    @Override
    public String toString() {
      return "(" + width + "," + height + ")";
    }
  }
}
