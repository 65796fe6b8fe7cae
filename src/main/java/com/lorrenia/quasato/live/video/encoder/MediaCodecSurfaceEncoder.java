package com.lorrenia.quasato.live.video.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * An H.264 encoder that takes its pictures from a surface (the camera preview draws into
 * getInputSurface) and hands each encoded frame, and first the stream's SPS/PPS header, to its
 * callback. Subclasses may write the output elsewhere by overriding the drain.
 */
@TargetApi(18)
public class MediaCodecSurfaceEncoder {

    /** Told of the encoder's output. */
    public interface VideoFrameEncodeCallback {
        void setVideoSeqHeader(byte[] seqHeader);

        void sendVideoFrame(byte[] data, int size, int frameType, long timestamp, long extraTs);

        void createEncoderSuccess(boolean result);
    }

    public static final int FRAME_TYPE_KEY = 1;
    public static final int FRAME_TYPE_OTHER = 0;
    private static final String MIME = "video/avc";

    protected MediaCodec mediaCodec;
    protected MediaCodec.BufferInfo bufferInfo;
    protected long startTimeMillis = -1;
    protected long lastPresentationTimeUs;
    protected final long frameTimeBase;
    private Surface inputSurface;
    private VideoFrameEncodeCallback callback;

    /**
     * Makes and starts the encoder. iframeInterval below 1 means one key frame a second.
     */
    public MediaCodecSurfaceEncoder(int width, int height, int bitRate, int frameRate, int iframeInterval,
                                    long frameTimeBase) throws Exception {
        this.frameTimeBase = frameTimeBase;
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval > 0 ? iframeInterval : 1);
        mediaCodec = MediaCodec.createEncoderByType(MIME);
        try {
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = mediaCodec.createInputSurface();
            mediaCodec.start();
        } catch (Exception e) {
            if (inputSurface != null) {
                inputSurface.release();
            }
            mediaCodec.release();
            throw e;
        }
        bufferInfo = new MediaCodec.BufferInfo();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void setVideoFrameEncodeCallback(VideoFrameEncodeCallback callback) {
        this.callback = callback;
    }

    /** Asks for a key frame next. */
    public void requestKeyFrame() {
        android.os.Bundle params = new android.os.Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mediaCodec.setParameters(params);
    }

    /** Takes every frame the encoder has ready. */
    public void pullH264StreamFromDrainEncoderFromNative() {
        while (pullH264PacketFromDrainEncoder()) {
            // keep draining
        }
    }

    /** Takes one frame from the encoder, if one is ready, and hands it on. */
    public boolean pullH264PacketFromDrainEncoder() {
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        if (index < 0) {
            return false;
        }
        ByteBuffer out = mediaCodec.getOutputBuffer(index);
        if (out != null && bufferInfo.size > 0) {
            byte[] data = new byte[bufferInfo.size];
            out.position(bufferInfo.offset);
            out.get(data, 0, bufferInfo.size);
            if (-1 == startTimeMillis) {
                startTimeMillis = System.currentTimeMillis();
            }
            if (callback != null) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    callback.setVideoSeqHeader(data);
                } else {
                    boolean key = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    long ts = bufferInfo.presentationTimeUs / 1000 + frameTimeBase;
                    callback.sendVideoFrame(data, data.length, key ? FRAME_TYPE_KEY : FRAME_TYPE_OTHER, ts, ts);
                }
            }
            lastPresentationTimeUs = bufferInfo.presentationTimeUs;
        }
        mediaCodec.releaseOutputBuffer(index, false);
        return true;
    }

    public void shutdown() {
        try {
            mediaCodec.stop();
        } catch (IllegalStateException ignored) {
            // already stopped
        }
        mediaCodec.release();
        if (inputSurface != null) {
            inputSurface.release();
        }
    }
}
