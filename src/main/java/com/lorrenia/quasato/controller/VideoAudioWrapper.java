/*
 * Converts a PCM file to AAC with a transcoder chosen by API level: M4aMuxer from JELLY_BEAN_MR2
 * on, AdtsM4aConverter on JELLY_BEAN up to but not including JELLY_BEAN_MR2, and none below that.
 * Each method forwards to that delegate and does nothing when there is none. onDone, from
 * EncodeCallback, stops the delegate.
 */
package com.lorrenia.quasato.controller;

import android.os.Build;

import com.lorrenia.quasato.audio.AacConverter;
import com.lorrenia.quasato.audio.AdtsM4aConverter;
import com.lorrenia.quasato.audio.EncodeCallback;
import com.lorrenia.quasato.audio.M4aMuxer;

public class VideoAudioWrapper implements EncodeCallback {

  private Transcoder delegate;

  public VideoAudioWrapper(String pcmPath, String aacPath) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      delegate = new M4aMuxer(pcmPath, aacPath);
    } else if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      delegate = new AdtsM4aConverter(pcmPath, aacPath);
    }
  }

  public void setRange(long start, long end) {
    if (delegate != null) delegate.setRange(start, end);
  }

  public void start() {
    if (delegate != null) delegate.start();
  }

  @Override
  public void onDone() {
    if (delegate != null) delegate.stop();
  }

  public void flush() {
    // Calls getProgress and discards the value it returns.
    if (delegate != null) delegate.getProgress();

  }

  public void setListener(AacConverter.ConvertListener listener) {
    // A null listener is ignored, so an earlier listener is not cleared.
    if (listener != null && delegate != null) delegate.setListener(listener);

  }

  /**
   * The contract that both delegates implement: setRange and a listener are set before start, and
   * stop ends the work.
   */
  public static interface Transcoder {

    public void setRange(long start, long end);

    public void start();

    public void stop();

    int getProgress();

    void setListener(AacConverter.ConvertListener listener);
  }
}
