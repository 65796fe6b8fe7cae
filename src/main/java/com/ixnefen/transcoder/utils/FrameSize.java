package com.ixnefen.transcoder.utils;

/**
 * A width and height in pixels. Sizes order by area, then by width, which is the order
 * Camera1Producer picks the smallest qualifying preview size in.
 */
public final class FrameSize implements Comparable<FrameSize> {
  private final int width;
  private final int height;

  public FrameSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public int compareTo(FrameSize other) {
    long area = (long) width * height;
    long otherArea = (long) other.width * other.height;
    if (area != otherArea) {
      return area < otherArea ? -1 : 1;
    }
    return Integer.compare(width, other.width);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FrameSize)) {
      return false;
    }
    FrameSize that = (FrameSize) o;
    return width == that.width && height == that.height;
  }

  @Override
  public int hashCode() {
    return 31 * width + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
