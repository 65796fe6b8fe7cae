/*
 * Only static native declarations: allocate or free a ByteBuffer, and add or release a reference
 * by long handle.
 */
package com.ixnefen.third_party;

import java.nio.ByteBuffer;

class JniCommon {
  public static native ByteBuffer nativeAllocateByteBuffer(int size);
  public static native void nativeFreeByteBuffer(ByteBuffer buffer);

  static native void nativeAddRef(long j);
  static native void nativeReleaseRef(long j);
}
