/*
 * Value holder for the path produced when a capture draft is composed; equals, hashCode and
 * toString depend only on that path.
 */
package com.quasato.lorrenia.capturefacade.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureComposeResult {
  private String outPutPath;

  public final String getOutPutPath() {
    return outPutPath;
  }

  public CaptureComposeResult(String outPutPath) {
    this.outPutPath = outPutPath;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof CaptureComposeResult)) {
        return false;
      }

      CaptureComposeResult that = (CaptureComposeResult) obj;
      if (!Intrinsics.areEqual(this.outPutPath, that.outPutPath)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    String path = this.outPutPath;
    // A null path hashes to 0, so two results with null paths, which equals treats as equal, also
    // share a hash code.
    return path != null ? path.hashCode() : 0;
  }

  public String toString() {
    return "CaptureComposeResult(outPutPath=" + this.outPutPath + ")";
  }
}
