/*
 * Builds and runs an asynchronous hardware video encoder that is fed through an input Surface.
 * create fills a MediaFormat from the rate, size and profile settings, picks a codec, and tries up
 * to five times to construct the encoder, changing the size after each failed attempt. The
 * constructor installs the callback, configures the codec, creates the Surface and starts the
 * codec. Encoded output arrives on MediaCodec's callback and goes to handleOutputBuffer while
 * started is true. Creation failures are reported to Transcoder.onError with code 1004 and yield
 * null, while runtime codec errors use code 1005.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.LogUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class HwAvcEncoderV21 extends AvcEncoderBase {

  private static final String TAG = "HwAvcEncoderV21";

  private final Surface inputSurface;

  private HwAvcEncoderV21(
      EncoderCallback callback,
      MediaCodec codec,
      MediaFormat outputFormat,
      int keyFrameIntervalSec) {
    super(callback, codec, outputFormat, keyFrameIntervalSec);
    // The callback must be set before configure for MediaCodec to run in asynchronous mode.
    codec.setCallback(
        new MediaCodec.Callback() {
          @Override
          public void onInputBufferAvailable(MediaCodec codec, int index) {}

          @Override
          public void onOutputBufferAvailable(
              MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            // Output is handled only while started is true, and only under the encoder's own lock.
            synchronized (HwAvcEncoderV21.this) {
              if (started) {
                handleOutputBuffer(index, codec.getOutputBuffer(index), info);
              }
            }
          }

          @Override
          public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // getErrorCode exists only from API 23, so older releases log 0.
            int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? e.getErrorCode() : 0;
            PSLog.e(
                TAG,
                HwAvcEncoderV21.this.hashCode()
                    + " CodecException "
                    + e.getDiagnosticInfo()
                    + " "
                    + code
                    + " "
                    + e.isRecoverable()
                    + " "
                    + e.isTransient());
            Transcoder.onError(e, 1005);
          }

          @Override
          public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            PSLog.s(TAG, HwAvcEncoderV21.this.hashCode() + " onOutputFormatChanged");
          }
        });

    PSLog.s(TAG, "MediaCodec configure");
    // The codec is configured without an output surface or crypto; the encode flag makes it an
    // encoder.
    codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    PSLog.s(TAG, "MediaCodec configured");
    // createInputSurface is only valid between configure and start, so it has to come before
    // startCodec.
    inputSurface = codec.createInputSurface();
    startCodec();
  }

  static HwAvcEncoderV21 create(EncoderCallback callback,
      int width,
      int height,
      int bitrateMode,
      int bitRate,
      int fps,
      int keyInterval,
      boolean highProfile,
      int codecType) {
    String mime = mimeForCodec(codecType);
    MediaFormat outputFormat = MediaFormat.createVideoFormat(mime, width, height);

    setCommonParams(outputFormat, bitRate, fps, 20);

    PSLog.s(TAG, "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
    outputFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);

    // The Surface color format is needed because frames arrive through the input Surface rather
    // than through byte buffers.
    outputFormat.setInteger(
        MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

    // High profile is applied only when it is requested and only from API 24.
    if (highProfile && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      enableHighProfile(outputFormat);
    }

    MediaCodecInfo mediaCodecInfo = selectCodec(outputFormat, false);
    PSLog.s(TAG, "selectCodec: " + ((mediaCodecInfo == null) ? "null" : mediaCodecInfo.getName()));

    HwAvcEncoderV21 encoder;
    if (mediaCodecInfo == null) {
      Transcoder.onError(new RuntimeException("No supported codec!"), 1004);
      encoder = null;
    } else {
      MediaCodec mediaCodec = null;
      try {
        mediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
        PSLog.s(TAG, "createByCodecName: " + mediaCodec);
        encoder = null;
        int i;
        // retry with an adjusted output size when configuring fails
        for (i = 0; i < 5; i++) {
          try {
            encoder = new HwAvcEncoderV21(callback, mediaCodec, outputFormat, keyInterval);
            break;
          } catch (RuntimeException e) {
            mediaCodec.reset();
            enlargeFormatSize(outputFormat);
          }
        }
        if (encoder == null) {
          mediaCodec.release();
          Transcoder.onError(
              new RuntimeException("fail to find supported output size"),
              1004);
          return null;
        }
        // A nonzero i means the size in outputFormat differs from the one requested, so the
        // callback learns the new width and height.
        if (i != 0) {
          callback.onSizeChanged(outputFormat.getInteger("width"), outputFormat.getInteger("height"));
        }
        PSLog.s(TAG, encoder.hashCode() + " createEncoder COLOR_FormatSurface");
        return encoder;
      } catch (Exception e) {
        if (e instanceof MediaCodec.CodecException) {
          MediaCodec.CodecException ce = (MediaCodec.CodecException) e;
          int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ce.getErrorCode() : 0;
          PSLog.e(TAG, "CodecException " + ce.getDiagnosticInfo() + " " + code + " " + ce.isRecoverable() + " " + ce.isTransient());
        }
        // The codec is released on any failure during creation.
        if (mediaCodec != null) {
          mediaCodec.release();
        }
        Transcoder.onError(e, 1004);
        encoder = null;
      }
    }

    return encoder;
  }

  @TargetApi(Build.VERSION_CODES.M)
  private static void enableHighProfile(MediaFormat outputFormat) {
    PSLog.s(TAG, "enableHighProfile...");
    // Sets AVC High profile at level 3.2.
    outputFormat.setInteger(
        MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
    outputFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel32);
  }

  Surface getInputSurface() {
    return inputSurface;
  }
}
