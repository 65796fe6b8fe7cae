/*
 * Builds an H.264 encoder whose input is a Surface. create picks a surface-input encoder, and the
 * constructor configures it, creates the input surface and starts it. If configuring fails, create
 * resets or stops the same codec and retries with a larger size, up to five attempts. It tells the
 * callback the final size if that changed. Frames drawn to getInputSurface are collected by the
 * inherited drain method.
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

@TargetApi(19)
final class SurfaceAvcEncoder extends LegacyAvcEncoder {
    private static final String TAG5 = "HwAvcEncoderV19";
    private final Surface inputSurface;

    /**
     * Flag 1 configures the codec for encoding. MediaCodec requires createInputSurface to come
     * after configure and before start.
     */
    private SurfaceAvcEncoder(AvcEncoderBase.EncoderCallback callback, MediaCodec mediaCodec, MediaFormat mediaFormat, int keyFrameInterval) {
        super(callback, mediaCodec, mediaFormat, keyFrameInterval);
        PSLog.s("HwAvcEncoderV19", "MediaCodec configure");
        mediaCodec.configure(mediaFormat, null, null, 1);
        PSLog.s("HwAvcEncoderV19", "MediaCodec configured");
        this.inputSurface = mediaCodec.createInputSurface();
        this.startCodec();
    }

    /**
     * Returns null after reporting error 1004 in three cases: no encoder matches, all five
     * attempts fail, or any other exception occurs. The codec is released in the last two cases.
     * The format's i-frame interval is fixed at 20 seconds, while keyFrameInterval sets the
     * spacing of requested key frames.
     */
    static SurfaceAvcEncoder create(AvcEncoderBase.EncoderCallback callback, int width, int height, int bitrateMode, int bitRate, int frameRate, int keyFrameInterval) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(AVC_MIME, width, height);
        setCommonParams(mediaFormat, bitRate, frameRate, 20);
        PSLog.s("HwAvcEncoderV19", "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
        mediaFormat.setInteger("bitrate-mode", bitrateMode);
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        MediaCodecInfo mediaCodecInfo = selectCodec(mediaFormat, false);
        PSLog.s("HwAvcEncoderV19", "selectCodec: " + (mediaCodecInfo == null?"null":mediaCodecInfo.getName()));
        if (mediaCodecInfo == null) {
            Transcoder.onError(new RuntimeException("No supported codec!"), 1004);
            return null;
        } else {
            MediaCodec mediaCodec = null;
            try {
                mediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
                PSLog.s("HwAvcEncoderV19", "createByCodecName: " + mediaCodec);
                SurfaceAvcEncoder surfaceAvcEncoder = null;

                int i;
                // reset on API 21 and later, or stop before that, returns the codec to a state
                // where configure can run again. Each failure grows the size already in the
                // format, so a 1280x720 start tries 1344x752 and then 1408x784.
                for(i = 0; i < 5; ++i) {
                    try {
                        surfaceAvcEncoder = new SurfaceAvcEncoder(callback, mediaCodec, mediaFormat, keyFrameInterval);
                        break;
                    } catch (RuntimeException e) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaCodec.reset();
                            } else {
                                mediaCodec.stop();
                            }
                        } catch (RuntimeException ignored) {
                        }
                        enlargeFormatSize(mediaFormat);
                    }
                }

                if(surfaceAvcEncoder == null) {
                    mediaCodec.release();
                    Transcoder.onError(new RuntimeException("fail to find supported output size"), 1004);
                    return null;
                } else {
                    // i counts failed attempts, so any value above zero means the format size is
                    // no longer the one requested.
                    if(i != 0) {
                        callback.onSizeChanged(mediaFormat.getInteger("width"), mediaFormat.getInteger("height"));
                    }

                    PSLog.s("HwAvcEncoderV19", surfaceAvcEncoder.hashCode() + " createEncoder COLOR_FormatSurface");
                    return surfaceAvcEncoder;
                }
            } catch (Exception e) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
                Transcoder.onError(e, 1004);
                return null;
            }
        }
    }

    /**
     * Created once in the constructor, so every call returns the same surface.
     */
    Surface getInputSurface() {
        return this.inputSurface;
    }
}
