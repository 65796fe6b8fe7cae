/*
 * Captures a throwable's printStackTrace output, causes included, as a String by printing into an
 * in-memory StringWriter.
 */
package com.ixnefen.pi_iroom.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {
  public static String toStackTraceString(Throwable e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    e.printStackTrace(pw);
    return sw.getBuffer().toString();
  }
}
