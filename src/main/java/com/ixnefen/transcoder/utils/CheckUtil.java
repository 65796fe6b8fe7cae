/*
 * Static checks that return false as soon as an argument is null or a condition is false.
 */
package com.ixnefen.transcoder.utils;

public final class CheckUtil {
  private CheckUtil() {}

  public static boolean requireNonNull(Object... objects) {
    for (Object object : objects) {
      if (object == null) {
        return false;
      }
    }
    return true;
  }

  /**
   * A null array gives false, and an empty array gives true.
   */
  public static boolean allTrue(boolean[] conditions) {
    if (conditions == null) {
      return false;
    }
    for (boolean condition : conditions) {
      if (!condition) {
        return false;
      }
    }
    return true;
  }
}
