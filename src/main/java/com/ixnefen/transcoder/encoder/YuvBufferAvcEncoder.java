/*
 * Builds an H.264 encoder fed with YUV frames through MediaCodec input buffers. create prefers an
 * encoder that takes semi-planar input and falls back to planar. On each failed attempt it
 * replaces the codec and grows the size, and the constructor configures and starts it.
 * feedYuvFrame converts each frame to the encoder's size and layout with YuvProcessor and queues
 * it. Output goes through the inherited drain method, and end of stream through the base class's
 * empty-buffer path.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ixnefen.libyuv.YuvProcessor;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.LogUtil;

import java.nio.ByteBuffer;

@TargetApi(16)
final class YuvBufferAvcEncoder extends LegacyAvcEncoder {
    private static final String TAG4 = "HwAvcEncoderV16";
    /**
     * mirror holds flipMode from create, where any non-zero value allows mirroring. srcFormat is
     * the caller's YUV layout and dstFormat the codec's, both numbered as in formatName.
     */
    private final int mirror;
    private final int srcFormat;
    private final int dstFormat;
    /**
     * Output and working buffers for YuvProcessor, allocated on the first frame.
     */
    private byte[] yuvBuffer;
    private byte[] scratchBuffer;

    private YuvBufferAvcEncoder(EncoderCallback callback, MediaCodec mediaCodec, MediaFormat mediaFormat, int mirror, int camera, int srcFormat, int dstFormat, int keyFrameInterval) {
        super(callback, mediaCodec, mediaFormat, keyFrameInterval);
        this.mirror = mirror;
        this.srcFormat = srcFormat;
        this.dstFormat = dstFormat;
        PSLog.s("HwAvcEncoderV16", "MediaCodec configure");
        // Flag 1 configures the codec as an encoder. If configure or start throws, create()
        // releases this MediaCodec, enlarges the size and builds again with a new MediaCodec.
        mediaCodec.configure(mediaFormat, null, null, 1);
        PSLog.s("HwAvcEncoderV16", "MediaCodec configured");
        this.startCodec();
    }

    @TargetApi(16)
    static YuvBufferAvcEncoder create(EncoderCallback callback, int width, int height, int bitrateMode, int bitRate, int frameRate, int iFrameInterval, int flipMode, int backCamera, int inputYuvFormat) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(AVC_MIME, width, height);
        setCommonParams(mediaFormat, bitRate, frameRate, iFrameInterval);
        PSLog.s("HwAvcEncoderV16", "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
        mediaFormat.setInteger("bitrate-mode", bitrateMode);
        // 3 = NV12, 2 = I420, 1 = NV21 (see formatName)
        int codecInputYuvFormat = 3;
        // Tries semi-planar input first and falls back to planar, matching the error text below.
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        MediaCodecInfo mediaCodecInfo = selectCodec(mediaFormat, false);
        PSLog.s("HwAvcEncoderV16", "selectCodec: " + (mediaCodecInfo == null?"null":mediaCodecInfo.getName()));
        YuvBufferAvcEncoder yuvBufferAvcEncoder = null;
        MediaCodec mediaCodec = null;
        try {
            if(mediaCodecInfo == null) {
                codecInputYuvFormat = 2;
                mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                mediaCodecInfo = selectCodec(mediaFormat, false);
                PSLog.s("HwAvcEncoderV16", "selectCodec: " + (mediaCodecInfo == null?"null":mediaCodecInfo.getName()));
            } else if(DeviceUtil.codecReverseNv21Nv12()) {
                codecInputYuvFormat = 1;
            }

            if(mediaCodecInfo != null) {
                mediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
                PSLog.s("HwAvcEncoderV16", "createByCodecName: " + mediaCodec);

                int i;
                // mediaCodec is set to null before the new codec is created by name. A throwing
                // createByCodecName therefore reaches the outer catch without the released codec
                // being released a second time.
                for(i = 0; i < 5; ++i) {
                    try {
                        yuvBufferAvcEncoder = new YuvBufferAvcEncoder(callback, mediaCodec, mediaFormat, flipMode, backCamera, inputYuvFormat, codecInputYuvFormat, iFrameInterval);
                        break;
                    } catch (RuntimeException e) {
                        mediaCodec.release();
                        mediaCodec = null;
                        mediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
                        enlargeFormatSize(mediaFormat);
                    }
                }

                if(yuvBufferAvcEncoder == null) {
                    mediaCodec.release();
                    Transcoder.onError(new RuntimeException("fail to find supported output size"), 1004);
                    return null;
                } else {
                    // i counts failed attempts, so a non-zero value means the size was enlarged
                    // and the callback is told the new one.
                    if(i != 0) {
                        callback.onSizeChanged(mediaFormat.getInteger("width"), mediaFormat.getInteger("height"));
                    }

                    PSLog.s("HwAvcEncoderV16", yuvBufferAvcEncoder.hashCode() + " createEncoder, inputYuvFormat " + formatName(inputYuvFormat) + ", codecInputYuvFormat " + formatName(codecInputYuvFormat));
                    return yuvBufferAvcEncoder;
                }
            } else {
                Transcoder.onError(new RuntimeException("both COLOR_FormatYUV420SemiPlanar and COLOR_FormatYUV420Planar unsupported"), 1004);
                return null;
            }
        } catch (Exception e) {
            if(mediaCodec != null) {
                mediaCodec.release();
            }
            Transcoder.onError(e, 1004);
            return null;
        }
    }

    /**
     * Names the codes used for srcFormat and dstFormat in log lines.
     */
    private static String formatName(int yuvFormat) {
        switch(yuvFormat) {
            case 1:
                return "NV21";
            case 2:
                return "I420";
            case 3:
                return "NV12";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Drops the frame without notice when not started or when no input buffer frees within 10 ms.
     * width and height are the source frame's size; this.width and this.height are the encoder's,
     * which may differ after enlargement.
     */
    void feedYuvFrame(byte[] yuvBytes, int width, int height, int rotation, int cameraIndex, long pts) {
        if(this.started) {
            // Both buffers are regrown together, and only when a larger frame has to fit.
            int needed = Math.max(yuvBytes.length, this.width * this.height * 3 / 2);
            if(this.scratchBuffer == null || this.scratchBuffer.length < needed) {
                this.scratchBuffer = new byte[needed];
                this.yuvBuffer = new byte[needed];
            }

            ByteBuffer[] inputBuffers = this.codec.getInputBuffers();
            int index = this.codec.dequeueInputBuffer(10000L);
            if(index >= 0) {
                // Mirrors only when enabled and the frame has cameraIndex 1 and rotation 270.
                boolean mirror = this.mirror != 0 && cameraIndex == 1 && rotation == 270;
                // One YUV 4:2:0 frame at the encoder size, such as 640*480*3/2 = 460800 bytes.
                int computedSize = this.width * this.height * 3 / 2;
                ByteBuffer inputBuffer = inputBuffers[index];
                if(inputBuffer.capacity() < computedSize) {
                    PSLog.s("HwAvcEncoderV16", this.hashCode() + " enqueueFrame input buffer too small: " + inputBuffers[index].capacity() + " < " + computedSize);
                    // A dequeued buffer must go back to the codec, so failures queue it empty with
                    // zero flags instead of holding the index.
                    this.codec.queueInputBuffer(index, 0, 0, 0L, 0);
                } else {
                    inputBuffer.clear();
                    // YuvProcessor gets the source frame with its format, rotation and mirror
                    // flag, plus the target format and encoder size. It writes into yuvBuffer and
                    // uses scratchBuffer as working space, and any returned size other than
                    // computedSize counts as failure.
                    int size = YuvProcessor.process(yuvBytes, width, height, this.srcFormat, rotation, mirror, this.dstFormat, this.yuvBuffer, this.width, this.height, this.scratchBuffer);
                    if(size != computedSize) {
                        PSLog.s("HwAvcEncoderV16", this.hashCode() + " YuvProcessor return error: " + size);
                        this.codec.queueInputBuffer(index, 0, 0, 0L, 0);
                    } else {
                        inputBuffer.put(this.yuvBuffer, 0, size);
                        // pts is queued as the buffer's presentation time, which
                        // handleOutputBuffer later multiplies by 10.
                        this.codec.queueInputBuffer(index, 0, size, pts, 0);
                    }
                }

            }
        }
    }

    /**
     * Keeps the interval-based key frame requests on, as in the base class.
     */
    @Override
    protected boolean shouldRequestKeyFrames() {
        return true;
    }
}
