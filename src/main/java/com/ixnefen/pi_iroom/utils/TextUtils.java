/*
 * Null-tolerant string helpers: equals treats two nulls as equal, and isEmpty treats null and
 * zero-length strings as empty.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

public class TextUtils {
  public static boolean equals(String s1, String s2) {
    return (s1 == s2) || (s1 != null && s2 != null && s1.equals(s2));
  }

  @ObjectiveCName("isEmpty:")
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }
}
