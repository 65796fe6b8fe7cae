package com.ixnefen.transcoder.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
  private ExceptionUtils() {
  }

  /** The throwable's full stack trace as printed by printStackTrace; "null" for null. */
  public static String getStackTrace(Throwable t) {
    if (t == null) {
      return "null";
    }
    StringWriter writer = new StringWriter();
    PrintWriter printer = new PrintWriter(writer);
    t.printStackTrace(printer);
    printer.flush();
    return writer.toString();
  }
}
