/*
 * Encodes frames through the inherited surface encoder to H.264 and writes them into an MPEG-4
 * file with MediaMuxer. The constructor opens the muxer and caches the codec's output buffers.
 * Callers then drain the codec: the output-format-changed event adds the one video track and
 * starts the muxer, and each later output buffer is written as a sample. shutdown releases the
 * muxer before the base class tears down.
 */
package com.lorrenia.quasato.video.muxer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder;

import java.nio.ByteBuffer;

@TargetApi(18)
public class H264FileEncoder extends MediaCodecSurfaceEncoder {
    private static final String TAG = H264FileEncoder.class.getSimpleName();

    private ByteBuffer[] outputBuffers;
    private MediaMuxer muxer;
    private int muxerTrackIndex;
    /**
     * Counts empty polls while inputEnded is true; after more than ten the muxer is stopped.
     */
    int eosWaitCount = 0;
    private volatile boolean inputEnded = false;

    public H264FileEncoder(String output, int width, int height, int bitRate, int frameRate,
                           long frameTimeBase) throws Exception {
        super(width, height, bitRate, frameRate, -1, frameTimeBase);
        muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        bufferInfo = new MediaCodec.BufferInfo();
        try {
            outputBuffers = mediaCodec.getOutputBuffers();
        } catch (IllegalStateException ise) {
            throw ise;
        } catch (Exception e) {
            throw e;
        }
        bufferInfo = new MediaCodec.BufferInfo();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void pullH264StreamFromDrainEncoderFromNative() {
        boolean hasData = false;

        // Drain until the encoder has no more output ready.
        for (; ; ) {
            hasData = pullH264PacketFromDrainEncoder();
            if (!hasData) {
                break;
            }
        }
    }

    @Override
    public boolean pullH264PacketFromDrainEncoder() {
        boolean returnValue = false;
        signalEndOfStream(inputEnded);
        try {
            // A zero timeout makes this a non-blocking poll.
            int encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                Log.i(TAG, "no output available yet");
                if (inputEnded) {
                    eosWaitCount++;
                    if (eosWaitCount > 10) {
                        muxer.stop();
                    }
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                Log.i(TAG, " not expected for an encoder");
                outputBuffers = mediaCodec.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat mEncodedFormat = mediaCodec.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + mEncodedFormat);
                // addTrack must come before start, and the returned index tags every later
                // writeSampleData call.
                muxerTrackIndex = muxer.addTrack(mEncodedFormat);
                muxer.start();
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encodedData = null;
                // From API 21 the buffer is fetched by index; older versions use the array cached
                // in the constructor or refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    encodedData = mediaCodec.getOutputBuffer(encoderStatus);
                } else {
                    encodedData = outputBuffers[encoderStatus];
                }
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }
                // Only the first encoded output sets this, while it still holds -1.
                if (-1 == startTimeMillis) {
                    startTimeMillis = System.currentTimeMillis();
                }

                // Codec config bytes reach the muxer through the format given to addTrack, so the
                // sample range is emptied.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample.
                    bufferInfo.size = 0;
                }

                // Drops samples whose timestamp goes backwards; equal timestamps pass. For
                // example, with the last at 33000 µs, a sample at 32000 µs is logged and skipped
                // and the last value stays 33000.
                if (bufferInfo.presentationTimeUs >= lastPresentationTimeUs) {
                    // Restricts the buffer to the valid bytes, for example offset 0 and size 1500
                    // gives the range [0, 1500).
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    lastPresentationTimeUs = bufferInfo.presentationTimeUs;
                    muxer.writeSampleData(muxerTrackIndex, encodedData, bufferInfo);
                } else {
                    Log.d(TAG, "mBufferInfo.presentationTimeUs < lastPresentationTimeUs");
                }
                // The buffer goes back to the codec whether or not it was written, so the codec
                // can reuse it.
                mediaCodec.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.w(TAG, "reached end of stream unexpectedly");
                }
                // True even for a dropped sample, so the drain loop keeps going.
                returnValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    @Override
    public void shutdown() {
        releaseMuxer();
        super.shutdown();
    }

    /**
     * Called on every drain while the flag is true; an IllegalStateException from the codec is
     * logged rather than thrown.
     */
    private void signalEndOfStream(boolean inputEnded) {
        if (inputEnded) {
            try {
                mediaCodec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                Log.e(TAG, "signalEndOfInputStream error", e);
            }
        }
    }

    /**
     * Setting the field to null makes repeat calls do nothing.
     */
    public void releaseMuxer() {
        if (muxer != null) {
            try {
                muxer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            muxer = null;
        }
    }
}
