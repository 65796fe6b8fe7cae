/*
 * Drains a started MediaCodec through the array-based output buffer API, handing each output
 * buffer to handleOutputBuffer until nothing is ready or end of stream is reported. Failures
 * during a drain go to Transcoder.onError with code 1005 instead of being thrown.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;

import java.nio.ByteBuffer;

public abstract class LegacyAvcEncoder extends AvcEncoderBase {
    private static final String TAG3 = "HwAvcEncoderLegacy";
    public static final int DEQUEUE_TIMEOUT_US = 10000;
    /**
     * Reused for every dequeue; handleOutputBuffer reads it straight after each call.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public LegacyAvcEncoder(EncoderCallback callback, MediaCodec mediaCodec, MediaFormat mediaFormat, int keyFrameInterval) {
        super(callback, mediaCodec, mediaFormat, keyFrameInterval);
    }

    /**
     * Dequeues with a 10 ms timeout and loops until a buffer flagged end of stream, a timeout with
     * no end of stream requested, or an unknown negative index.
     */
    @TargetApi(18)
    private void drainOutputBuffers() {
        ByteBuffer[] outputBuffers;
        try {
            outputBuffers = this.codec.getOutputBuffers();
        } catch (RuntimeException e) {
            PSLog.e(TAG3, hashCode() + " getOutputBuffers fail");
            throw e;
        }

        while (true) {
            int index;
            try {
                index = this.codec.dequeueOutputBuffer(this.bufferInfo, DEQUEUE_TIMEOUT_US);
            } catch (RuntimeException e) {
                PSLog.e(TAG3, hashCode() + " dequeueOutputBuffer fail");
                throw e;
            }

            // -1 is MediaCodec's try-again-later code; while end of stream is requested the loop
            // keeps polling, otherwise the drain ends.
            if (index == -1) {
                if (this.eosRequested) {
                    continue;
                }
            } else {
                // -3 means the output buffer set changed, so the array is fetched again before the
                // next index is used.
                if (index == -3) {
                    try {
                        outputBuffers = this.codec.getOutputBuffers();
                        continue;
                    } catch (RuntimeException e) {
                        PSLog.e(TAG3, hashCode() + " getOutputBuffers after changed fail");
                        throw e;
                    }
                }

                if (index == -2) {
                    PSLog.s(TAG3, hashCode() + " INFO_OUTPUT_FORMAT_CHANGED");
                    continue;
                }

                if (index >= 0) {
                    ByteBuffer encoderOutputBuffer = outputBuffers[index];
                    if (encoderOutputBuffer == null) {
                        throw new IllegalStateException("encoderOutputBuffer " + index + " was null");
                    }

                    if (!this.handleOutputBuffer(index, encoderOutputBuffer, this.bufferInfo)) {
                        continue;
                    }
                }
            }
            return;
        }
    }

    /**
     * Does nothing until the codec has been started.
     */
    public void drain() {
        if (this.started) {
            try {
                this.drainOutputBuffers();
            } catch (Exception e) {
                Transcoder.onError(e, 1005);
            }
        }

    }
}
