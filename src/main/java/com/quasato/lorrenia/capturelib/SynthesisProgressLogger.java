/*
 * Progress callback passed by CaptureProvider.composeCaptureVideoDraft; it writes each progress
 * value as a debug log line under the CaptureProvider tag, and its single shared INSTANCE holds no
 * state.
 */
package com.quasato.lorrenia.capturelib;

import android.util.Log;

import com.lorrenia.quasato.common.ProgressCallback;

final class SynthesisProgressLogger implements ProgressCallback {

  public static final SynthesisProgressLogger INSTANCE;

  @Override
  public final void onProgress(int progress) {
    StringBuilder builder = new StringBuilder();
    builder.append("syncSynthesis progress ").append(progress);
    Log.d("CaptureProvider", builder.toString());
  }

  static {
    SynthesisProgressLogger synthesisProgressLogger = new SynthesisProgressLogger();
    INSTANCE = synthesisProgressLogger;
  }
}
