/*
 * A placeholder audio encoder: it registers with the MediaEncoder base using the AEConfig's eid
 * and keeps the config for getAeConfig, while start, flush, incoming data and status are all
 * ignored, so no encoded audio is ever produced.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.source.MediaSource;

public class AudioEncoderStub extends MediaEncoder implements MediaSource.DataListener {

  private final PslStreamingCallback.Cmd.AEConfig aeConfig;

  public AudioEncoderStub(int useMode, int streamId, PslStreamingCallback.Cmd.AEConfig aeConfig) {
    super(useMode, 2, streamId, aeConfig.getEid());
    this.aeConfig = aeConfig;
  }

  public PslStreamingCallback.Cmd.AEConfig getAeConfig() {
    return aeConfig;
  }

  @Override
  public void start(boolean isMulticast) {

  }

  @Override
  public void flush() {

  }

  @Override
  public void onData(
      byte[] data,
      int len,
      long cts,
      long timeUs,
      boolean keyFrame) {
  }

  @Override
  public void onStatus(int status) {

  }
}
