/*
 * Base class for H.264 hardware encoders built on Android's MediaCodec. Static helpers pick an
 * encoder from MediaCodecList by mime type and color format, enlarge a frame size the codec
 * rejected, and probe what the device offers. Each instance owns one codec. Subclasses configure
 * and start it through startCodec, feed it input, and pass each output buffer to
 * handleOutputBuffer. That method keeps the codec config data, puts it in front of key frames,
 * cuts leading bytes before the first start code of other frames, and sends frames and
 * once-per-second bitrate and fps figures to the EncoderCallback. release clears started, then
 * stops and frees the codec.
 */
package com.ixnefen.transcoder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public abstract class AvcEncoderBase {
    private static final String TAG = "HwAvcEncoder";
    /**
     * Key frame interval in seconds, used in the probe formats built here.
     */
    public static final int I_FRAME_INTERVAL = 20;
    /**
     * The format key and the values 0, 1 and 2 match MediaCodec's constant-quality, variable and
     * constant bitrate modes.
     */
    public static final String BITRATE_MODE_KEY = "bitrate-mode";
    public static final int BITRATE_MODE_CQ = 0;
    public static final int BITRATE_MODE_VBR = 1;
    public static final int BITRATE_MODE_CBR = 2;
    /**
     * Codec ids accepted by mimeForCodec and the probe helpers; an unknown id falls back to the
     * AVC mime type.
     */
    public static final int CODEC_AVC = 1;
    public static final int CODEC_HEVC = 2;
    public static final int CODEC_VP9 = 3;

    /**
     * Pixels added to the longer side of the frame on each size retry in enlargeFormatSize.
     */
    static final int SIZE_PADDING = 64;
    static final int MAX_RETRIES = 5;
    /**
     * Set in the static block below, from platform constants on API 21 and later or from equal
     * literal values on older releases.
     */
    public static int KEY_FRAME_FLAG;
    public static String AVC_MIME;
    public static String HEVC_MIME;
    public static String VP9_MIME;
    protected final ThrottleLogger frameRateLogger = new ThrottleLogger(125);
    private final Bundle params;
    protected final MediaCodec codec;
    private final EncoderCallback callback;
    /**
     * Codec config data from the last config output buffer. It is empty until one arrives, so key
     * frames sent before that carry no prefix.
     */
    protected byte[] spsPpsBytes;
    protected final int width;
    protected final int height;
    /**
     * Volatile so that an interval set from another thread is seen by the output path when
     * requestKeyFrame compares against it.
     */
    protected volatile long keyFrameIntervalMs;
    /**
     * Copy target for each output buffer, grown in handleOutputBuffer when a buffer is larger;
     * encodedBuffer always wraps the current array.
     */
    protected byte[] encodedBytes;
    protected ByteBuffer encodedBuffer;
    /**
     * Size of the last frame passed to the callback. It starts at one YUV 4:2:0 frame, which is
     * also the starting capacity of both arrays.
     */
    protected int encodedSize;
    /**
     * Presentation value of the last requested key frame, or -1 before requestKeyFrame has run
     * once.
     */
    private long lastKeyFrameSec;
    protected byte[] keyFrameBytes;
    /**
     * Counters for the once-per-second statistics in handleOutputBuffer, reset after each report;
     * a start time of zero marks the first window.
     */
    private long lastStatsTimeMs;
    private int framesSent;
    private long bytesSent;
    private int statsCount;
    /**
     * Subclasses check this before they feed or drain the codec; startCodec sets it and release
     * clears it.
     */
    protected boolean started;
    /**
     * Set when end of stream is signalled so that draining keeps polling through timeouts; cleared
     * when the end-of-stream output buffer arrives.
     */
    protected volatile boolean eosRequested;

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KEY_FRAME_FLAG = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            AVC_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
            HEVC_MIME = MediaFormat.MIMETYPE_VIDEO_HEVC;
            VP9_MIME = MediaFormat.MIMETYPE_VIDEO_VP9;
        } else {
            // Value 1 equals MediaCodec's older sync-frame flag, and these strings equal the
            // platform's mime constants.
            KEY_FRAME_FLAG = 1;
            AVC_MIME = "video/avc";
            HEVC_MIME = "video/hevc";
            VP9_MIME = "video/x-vnd.on2.vp9";
        }

    }

    /**
     * Rounds size to the nearest multiple, with ties going up. For 100 and 16, lower is 96 and
     * upper is 112, and 4 < 12 gives 96; 104 gives 112. A zero multiple throws
     * ArithmeticException.
     */
    public static int roundToMultiple(int size, int multiple) {
        int roundSize = size;
        if(size % multiple != 0) {
            int lower = size / multiple * multiple;
            int upper = lower + multiple;
            if(size - lower < upper - size) {
                roundSize = lower;
            } else {
                roundSize = upper;
            }
        }

        return roundSize;
    }

    /**
     * AVC always counts as supported. Other codecs need API 21 and a surface-input encoder from
     * findCodecInfo whose name does not start with the software "OMX.google." prefix.
     */
    public static boolean isCodecSupported(int codecType) {
        if(codecType == CODEC_AVC) {
            return true;
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else {
            MediaCodecInfo codecInfo = findCodecInfo(codecType);
            return codecInfo != null && !codecInfo.getName().startsWith("OMX.google.");
        }
    }

    /**
     * True only when the surface-input encoder chosen for this codec has a name starting with
     * OMX.Intel.
     */
    public static boolean isIntelCodec(int codecType) {
        MediaCodecInfo mediaCodecInfo = findCodecInfo(codecType);
        return mediaCodecInfo != null && mediaCodecInfo.getName().startsWith("OMX.Intel.");
    }

    /**
     * Builds a 640x480, 800 kbps, 25 fps VBR probe format with surface input and returns the first
     * matching encoder, or null.
     */
    public static MediaCodecInfo findCodecInfo(int codecType) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeForCodec(codecType), 640, 480);
        setCommonParams(mediaFormat, 800, 25, I_FRAME_INTERVAL);
        mediaFormat.setInteger(BITRATE_MODE_KEY, BITRATE_MODE_VBR);
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return selectCodec(mediaFormat, false);
    }

    /**
     * The mime type here is not expected to equal any codec's type, and the result is discarded.
     * The call's effect is selectCodec's log line with each codec's name and supported types.
     */
    public static void probeEncoderCapabilities() {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("dummy", 640, 480);
        setCommonParams(mediaFormat, 800, 25, I_FRAME_INTERVAL);
        mediaFormat.setInteger(BITRATE_MODE_KEY, BITRATE_MODE_VBR);
        mediaFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar);
        selectCodec(mediaFormat, true);
    }

    /**
     * Codec ids other than HEVC and VP9 map to the AVC mime type.
     */
    static String mimeForCodec(int codecType) {
        String mime = AVC_MIME;
        switch(codecType) {
            case CODEC_HEVC:
                mime = HEVC_MIME;
                break;
            case CODEC_VP9:
                mime = VP9_MIME;
        }

        return mime;
    }

    /**
     * bitRate is given in kbps and stored in bits per second, so 800 becomes 800000;
     * iFrameInterval is in seconds.
     */
    static void setCommonParams(MediaFormat mediaFormat, int bitRate, int frameRate, int iFrameInterval) {
        mediaFormat.setInteger("bitrate", bitRate * 1000);
        mediaFormat.setInteger("frame-rate", frameRate);
        mediaFormat.setInteger("i-frame-interval", iFrameInterval);
    }

    /**
     * Walks MediaCodecList in order and returns the first encoder whose supported types include
     * the format's mime and whose capabilities list its color format, or null if none match. The
     * format must carry a color-format value.
     */
    static MediaCodecInfo selectCodec(MediaFormat mediaFormat, boolean dumpInfo) {
        String mimeType = mediaFormat.getString("mime");
        int colorFormat = mediaFormat.getInteger("color-format");
        int n = MediaCodecList.getCodecCount();

        for (int i = 0; i < n; ++i) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (dumpInfo) {
                PSLog.s("HwAvcEncoder", "selectCodec: " + codecInfo.getName() + " " + Arrays.toString(codecInfo.getSupportedTypes()));
            }
            if (codecInfo.isEncoder() && supportsColorFormat(codecInfo, mimeType, colorFormat)) {
                return codecInfo;
            }
        }
        return null;
    }

    /**
     * Adds SIZE_PADDING to the longer side and scales the shorter side by the aspect ratio,
     * rounded to a multiple of 16. For example, 1280x720 gives a width of 1344 and a height of
     * 1344*720/1280 = 756, rounded to 752. Each call grows the size already stored in the format.
     */
    static void enlargeFormatSize(MediaFormat mediaFormat) {
        int width = mediaFormat.getInteger("width");
        int height = mediaFormat.getInteger("height");
        int newWidth;
        int newHeight;
        if (width < height) {
            newHeight = height + SIZE_PADDING;
            newWidth = roundToMultiple(newHeight * width / height, 16);
        } else {
            newWidth = width + SIZE_PADDING;
            newHeight = roundToMultiple(newWidth * height / width, 16);
        }
        mediaFormat.setInteger("width", newWidth);
        mediaFormat.setInteger("height", newHeight);
        PSLog.s("HwAvcEncoder", "MediaCodec doesn't support " + width + "x" + height + ", try " + newWidth + "x" + newHeight);
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        keyFrameIntervalMs = keyFrameInterval;
    }


    /**
     * Sizes both output arrays to one YUV 4:2:0 frame of the format's size, which is 1280*720*3/2
     * = 1382400 bytes for 1280x720. It also converts keyFrameInterval from seconds to
     * milliseconds. The codec is stored but not configured or started here.
     */
    public AvcEncoderBase(EncoderCallback callback, MediaCodec mediaCodec, MediaFormat mediaFormat, int keyFrameInterval) {
        this.params = new Bundle();
        this.lastKeyFrameSec = -1L;
        this.codec = mediaCodec;
        this.width = mediaFormat.getInteger("width");
        this.height = mediaFormat.getInteger("height");
        this.keyFrameIntervalMs = TimeUnit.SECONDS.toMillis((long)keyFrameInterval);
        this.callback = callback;
        this.encodedSize = this.width * this.height * 3 / 2;
        this.encodedBytes = new byte[this.encodedSize];
        this.encodedBuffer = ByteBuffer.wrap(this.encodedBytes);
        this.keyFrameBytes = new byte[this.encodedSize];
        this.spsPpsBytes = new byte[0];
    }

    private static boolean supportsColorFormat(MediaCodecInfo codecInfo, String mimeType, int colorFormat) {
        String[] types = codecInfo.getSupportedTypes();

        for(String type : types) {
            if(type.equalsIgnoreCase(mimeType)) {
                try {
                    int[] formats = codecInfo.getCapabilitiesForType(mimeType).colorFormats;

                    for(int format : formats) {
                        if(format == colorFormat) {
                            return true;
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                    // capabilities unavailable for this type, try the next one
                }
            }
        }

        return false;
    }

    /**
     * started is set only after start returns, so a start that throws leaves the encoder marked
     * stopped. The frame rate logger is reset so that its statistics count from this point.
     */
    protected final void startCodec() {
        PSLog.s("HwAvcEncoder", "MediaCodec start");
        this.codec.start();
        this.started = true;
        PSLog.s("HwAvcEncoder", "MediaCodec started");
        this.frameRateLogger.reset();
    }

    /**
     * Sets eosRequested first so the drain loop waits for the final output. Surface encoders call
     * signalEndOfInputStream, which needs API 19, and that branch does nothing on older releases.
     */
    public void signalEndOfStream() {
        this.eosRequested = true;
        if(this instanceof YuvBufferAvcEncoder) {
            try {
                int index = this.codec.dequeueInputBuffer(10000L);
                if(index >= 0) {
                    // Flag 4 is MediaCodec's end-of-stream flag. Failures on this path go to
                    // Transcoder.onError and are not thrown.
                    this.codec.queueInputBuffer(index, 0, 0, 0L, 4);
                } else {
                    PSLog.e("HwAvcEncoder", "signalEOS dequeueInputBuffer fail: " + index);
                }
            } catch (RuntimeException e) {
                Transcoder.onError(e, 1005);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.codec.signalEndOfInputStream();
        }

    }

    /**
     * Does nothing below API 19. pts is divided by 1000 with rounding, so 1499 gives 1 and 1500
     * gives 2. The first call only records a baseline unless immediate is set. A request is sent
     * when immediate is set or the value passes lastKeyFrameSec + keyFrameIntervalMs, and the
     * baseline then moves to the current value.
     */
    public void requestKeyFrame(boolean immediate, long pts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            long sec = (pts + 500) / 1000;
            if (lastKeyFrameSec < 0) {
                lastKeyFrameSec = sec;
            }
            if (immediate || sec > lastKeyFrameSec + keyFrameIntervalMs) {
                PSLog.s(TAG, hashCode() + " request key frame");
                // params is shared with changeBitRate, so it is cleared first to send only the
                // sync-frame request.
                params.clear();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                codec.setParameters(params);
                lastKeyFrameSec = sec;
            }
        }
    }

    /**
     * Always releases the output buffer. It returns true only for the buffer flagged end of
     * stream, which also clears eosRequested and calls onEndOfStream. Zero-size buffers skip
     * copying, sending and statistics.
     */
    protected boolean handleOutputBuffer(int index, ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        if (bufferInfo.size != 0) {
            // Limits the view to the valid bytes so that put copies exactly bufferInfo.size bytes
            // to the start of encodedBytes.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            if (encodedBytes.length < bufferInfo.size) {
                encodedBytes = new byte[bufferInfo.size];
                encodedBuffer = ByteBuffer.wrap(encodedBytes);
            }
            encodedBuffer.rewind();
            encodedBuffer.put(outputBuffer);
            boolean isConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            // Config output is kept for later key frames and is never sent to the callback on its
            // own.
            if (isConfig) {
                spsPpsBytes = new byte[bufferInfo.size];
                System.arraycopy(encodedBytes, 0, spsPpsBytes, 0, bufferInfo.size);
                PSLog.s(TAG, hashCode() + " get sps pps success -- mFrameInfo length=" + spsPpsBytes.length);
            } else if ((bufferInfo.flags & KEY_FRAME_FLAG) != 0) {
                PSLog.s(TAG, hashCode() + " key frame, size = " + bufferInfo.size + ", ts(us) " + bufferInfo.presentationTimeUs);
                // A key frame is sent as config data followed by the frame, so 30 config bytes and
                // 50000 frame bytes give 50030.
                encodedSize = spsPpsBytes.length + bufferInfo.size;
                if (keyFrameBytes.length < encodedSize) {
                    keyFrameBytes = new byte[encodedSize];
                }
                System.arraycopy(spsPpsBytes, 0, keyFrameBytes, 0, spsPpsBytes.length);
                System.arraycopy(encodedBytes, 0, keyFrameBytes, spsPpsBytes.length, bufferInfo.size);
                // Multiplies the microsecond presentation time by 10 before passing it on.
                long pts = bufferInfo.presentationTimeUs * 10;
                // The array is reused for later output, so only its first encodedSize bytes are
                // valid and a callback that keeps them must copy them.
                callback.onEncodedData(keyFrameBytes, encodedSize, 42, pts, PIiLiveBaseJNI.getPzvt(), -1);
                bytesSent += encodedSize;
                framesSent += 1;
                Transcoder.sTotalSendFrames += 1;
            } else {
                // Other frames lose any bytes before the first 4-byte start code. A frame with no
                // start code found comes back with length zero and is not sent.
                encodedSize = stripStartCode(encodedBytes, bufferInfo.size);
                if (encodedSize != 0) {
                    long pts = bufferInfo.presentationTimeUs * 10;
                    callback.onEncodedData(encodedBytes, encodedSize, 41, pts, PIiLiveBaseJNI.getPzvt(), -1);
                    bytesSent += encodedSize;
                    framesSent += 1;
                    Transcoder.sTotalSendFrames += 1;
                }
            }
            // Config buffers do not count toward the throttled frame-rate log. The first time it
            // fires only marks the start; later firings publish the average to
            // Transcoder.sMeasuredFrameRate.
            if (!isConfig && frameRateLogger.log()) {
                if (frameRateLogger.occurs() == 1) {
                    PSLog.s(TAG, hashCode() + " encoder output statistics start, ts " + bufferInfo.presentationTimeUs);
                } else {
                    Transcoder.sMeasuredFrameRate = frameRateLogger.averageIntervalValue();
                    PSLog.s(TAG, hashCode() + " encoder output statistics: " + frameRateLogger.occurs() + " frames, fps " + frameRateLogger.averageInterval() + ", ts " + bufferInfo.presentationTimeUs);
                }
            }
            long now = System.currentTimeMillis();
            long elapsed = now - lastStatsTimeMs;
            // The first output only sets lastStatsTimeMs, because the field starts at zero. Each
            // later window of at least one second reports kbps and fps, so 250000 bytes over 1.0 s
            // gives 250000*8/1.0/1000 = 2000 kbps.
            if (elapsed >= 1000) {
                if (lastStatsTimeMs != 0) {
                    float sec = (now - lastStatsTimeMs) / 1000.0f;
                    int bitrate = (int) (bytesSent * 8 / sec / 1000);
                    float fps = framesSent / sec;
                    callback.onStats(bitrate, fps, bufferInfo.size);
                    statsCount += 1;
                    // Logs every fifth report.
                    if (statsCount % 5 == 0) {
                        PSLog.s(TAG, hashCode() + " encoder output statistics in " + sec + "s, bitrate " + bitrate + " kbps, this frame size = " + bufferInfo.size);
                    }
                }
                bytesSent = 0;
                framesSent = 0;
                lastStatsTimeMs = now;
            }
            // Only frame output triggers the periodic key frame check, using the buffer's
            // presentation time.
            if (!isConfig && shouldRequestKeyFrames()) {
                requestKeyFrame(false, bufferInfo.presentationTimeUs);
            }
        }
        // Released without rendering, even when empty, so the codec gets every dequeued index
        // back.
        codec.releaseOutputBuffer(index, false);
        boolean eosOutput = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        if (eosOutput) {
            eosRequested = false;
            callback.onEndOfStream();
        }
        return eosOutput;
    }

    /**
     * Clears started first so that feed and drain calls stop. release runs in finally so the codec
     * is freed even when stop throws, and any failure is only logged.
     */
    public void release() {
        PSLog.s(TAG, "release");
        started = false;
        try {
            try {
                codec.stop();
            } finally {
                codec.release();
            }
            PSLog.s(TAG, "release success");
        } catch (Exception e) {
            PSLog.e(TAG, hashCode() + " release error: " + e.getMessage());
        }
    }

    /**
     * Takes kbps and sets bits per second on the running codec, on API 19 and later only. An
     * IllegalStateException from setParameters is logged, not thrown.
     */
    public void changeBitRate(int bitRate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.clear();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate * 1000);
            try {
                codec.setParameters(params);
                PSLog.s(TAG, hashCode() + " changeBitRate success " + bitRate);
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " changeBitRate fail: " + e.getMessage());
            }
        }
    }

    /**
     * Hook through which a subclass can turn off the interval-based key frame request made after
     * each frame.
     */
    protected boolean shouldRequestKeyFrames() {
        return true;
    }

    /**
     * Checks only offsets 0, 4, 8 and so on below len - 4 for 00 00 00 01. A start code at 0 keeps
     * len. One at 8 in a 100-byte frame moves the last 92 bytes to the front and returns 92. If
     * none is found, or len is 4 or less, the result is 0.
     */
    private int stripStartCode(byte[] bytes, int len) {
        int end;
        int i;
        for (i = 0; i < len - 4; i += 4) {
            boolean startCode = bytes[i] == 0 && bytes[i+1] == 0 && bytes[i+2] == 0 && bytes[i+3] == 1;
            if (startCode) break;
        }
        end = i < len - 4 ? i : len;
        if (end != 0) {
            if (end > 0 && end < len) {
                System.arraycopy(bytes, end, bytes, 0, len - end);
                len -= end;
            } else {
                len = 0;
            }
        }
        return len;
    }

    /**
     * Receives encoder output and events. Every call shown passes -1 as extra, and onSizeChanged
     * comes from the create methods when the frame size had to grow.
     */
    public interface EncoderCallback {
        void onEncodedData(byte[] data, int size, int frameType, long pts, long pzvt, long extra);

        void onStats(int bitrateKbps, float fps, int frameSize);

        void onSizeChanged(int width, int height);

        void onEndOfStream();
    }
}
