/*
 * Encodes PCM audio data to Opus and hands each encoded packet to the MediaEncoder base's
 * listeners. start initialises the native encoder from the AEConfig sample rate, channel count and
 * bitrate, but only for the listed modes. onData encodes each chunk into a shared 4096-byte buffer
 * and fans the result out to every listener. Any OpusError closes the encoder and clears the
 * field, after which onData returns at once.
 */
package com.ixnefen.transcoder.encoder;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.score.rahasak.utils.OpusEncoder;
import com.score.rahasak.utils.OpusError;

public class OpusAudioEncoder extends MediaEncoder implements MediaSource.DataListener {
  private static final String TAG = "OpusEncoder";
  private PslStreamingCallback.Cmd.AEConfig aeConfig;
  private volatile OpusEncoder opusEncoder;

  /**
   * Holds the encoded Opus output and is reused on every call, so a listener that keeps the array
   * sees it overwritten by the next packet.
   */
  private byte[] pcmBuffer; // 编码后的音频

  public OpusAudioEncoder(int useMode, int streamId,
      PslStreamingCallback.Cmd.AEConfig aeConfig) {
    super(useMode, 2, streamId, aeConfig.getEid());
    this.aeConfig = aeConfig;
    this.opusEncoder = new OpusEncoder();
    this.pcmBuffer = new byte[4096];

  }

  @Override
  public void start(boolean isMulticast) {
    // Any other mode, including 3, leaves the encoder uninitialised.
    switch (mode) {
      case 1:
      case 2:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        try {
          opusEncoder.init(aeConfig.getSamplerate(), aeConfig.getChannel(), 2051);
          opusEncoder.setBitrate(aeConfig.getBitrate());
          opusEncoder.setComplexity(10);
          PSLog.s(TAG, "start success");
        } catch (OpusError e) {
          OpusEncoder failed = this.opusEncoder;
          this.opusEncoder = null;
          if (failed != null) {
            failed.close();
          }
          PSLog.s(TAG, "start fail: " + ExceptionUtils.getStackTrace(e));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void flush() {

  }

  @Override
  public void release() {
    super.release();
    OpusEncoder encoder = opusEncoder;
    if (encoder != null) {
      encoder.close();
    }
  }

  @Override
  public void onStatus(int status) {
  }

  @Override
  public void onData(
      byte[] data,
      int len,
      long cts,
      long timeUs,
      boolean keyFrame) {

    if (this.opusEncoder == null) {
      return;
    }

    try {
      // The frame size is len divided by the channel count and by 2 bytes per sample, so 1920
      // bytes of stereo gives 480 samples per channel; opusLen is the number of encoded bytes.
      int opusLen = this.opusEncoder.encode(data, len / aeConfig.getChannel() / 2, pcmBuffer);
      // Locks the base list so that it cannot change while the packet is being delivered.
      synchronized (listeners) {
        int collect = listeners.size();
        for (int i = 0; i < collect; i++) {
          listeners.get(i).onData(pcmBuffer, opusLen, cts, PIiLiveBaseJNI.getPzvt(), timeUs);
        }
      }
    } catch (OpusError e) {
      OpusEncoder failed = this.opusEncoder;
      this.opusEncoder = null;
      if (failed != null) {
        failed.close();
      }
      PSLog.s(TAG, "encode fail: " + ExceptionUtils.getStackTrace(e));
    }
  }
}
