/*
 * Encodes raw YUV byte frames with a YuvBufferAvcEncoder, splitting the work between the caller's
 * thread and a private handler thread. start builds the encoder on the handler thread and sets
 * ready. onByteFrame throttles each frame, feeds it on the caller's thread and then posts a drain;
 * bitrate changes, key-frame requests and end of stream are also posted as messages. flush and
 * stop clear ready first, which turns frame and message handling into no-ops, and then release the
 * encoder on the handler thread; stop also quits that thread.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaCodecConsumerV16 extends SecondaryFrameConsumer {
    private static final String TAG = "MediaCodecConsumerV16";

    /**
     * Message codes dispatched by EncoderHandler.handleMessage.
     */
    private static final int MSG_DRAIN = 1;
    private static final int MSG_REQUEST_KEY_FRAME = 3;
    private static final int MSG_CHANGE_BITRATE = 4;
    private static final int MSG_SIGNAL_EOS = 5;

    private final ThrottleLogger drawLogger = new ThrottleLogger(125);
    private final HandlerThread handlerThread;
    private final EncoderHandler handler;
    private final ClockSource timeSource;
    private final int encoderFlags;
    private final int codecType;

    /**
     * Set only after an encoder exists and cleared before it is released; every entry point checks
     * it, and onByteFrame checks it again under the lock.
     */
    private volatile boolean ready;
    private YuvBufferAvcEncoder encoder;
    // stats
    private volatile long drawStartMillis;
    private long inputYuvTimeMillis;
    private long totalConsumeTimeMillis;
    private long encodedFrames;

    public MediaCodecConsumerV16(
            ClockSource timeSource,
            Config encoderConfig,
            int codecType,
            AvcEncoderBase.EncoderCallback encoderCallback) {

        super(encoderConfig, encoderCallback);
        this.timeSource = timeSource;
        this.encoderFlags = encoderConfig.getOrientation();
        this.codecType = codecType;

        // A dedicated thread at maximum priority runs all draining and encoder control; the
        // handler holds this object only weakly.
        handlerThread = new HandlerThread(TAG);
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new EncoderHandler(this, handlerThread.getLooper());
    }

    @Override
    public void start(boolean needFrame) {
        PSLog.s(TAG, hashCode() + " start, " + outputWidth + "x" + outputHeight);
        // A one-element array lets the lambda running on the handler thread hand back a result; if
        // it stays false, the start is reported as error 1005.
        boolean[] ret = new boolean[1];
        ThreadUtils.invokeAtFrontUninterruptibly(
                TAG + " start",
                handler,
                8000L,
                () -> startOnWorker(ret));
        if (!ret[0]) {
            Transcoder.onError(new RuntimeException(""), 1005);
        }
    }

    private void startOnWorker(boolean[] ret) {
        handleStart();
        ret[0] = true;
    }

    private void handleStart() {
        PSLog.s(TAG, hashCode() + " handleStart");
        // The throttle and the drop logger restart so that counts from an earlier session do not
        // carry over.
        frameThrottle.reset();
        logger.reset();
        YuvBufferAvcEncoder encoder =
                YuvBufferAvcEncoder.create(
                        listener,
                        outputWidth,
                        outputHeight,
                        config.getBitrateMode(),
                        config.getBitRate(),
                        config.getFps(),
                        config.getIFrameInterval(),
                        encoderFlags,
                        displayRotation,
                        codecType);

        if (encoder == null) {
            return;
        } else {
            this.encoder = encoder;
        }
        // ready is set only after encoder is assigned, so any thread that sees ready also sees an
        // encoder; if creation returns null, ready stays false and later calls do nothing.
        ready = true;
        PSLog.s(TAG, hashCode() + " handleStart success");
    }

    @Override
    public Surface getEncoderSurface() {
        return null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // not support
    }

    public void onByteFrame(byte[] data, int width, int height, int stride, int rotation, long wallTimeMs) {

        if (!ready) {
            return;
        }

        // Throttling uses wall-clock milliseconds; a rejected frame is dropped and counted by the
        // drop logger.
        if (!frameThrottle.tryAcquire(System.currentTimeMillis())) {
            if (logger.log()) {
                PSLog.s(TAG, hashCode() + " VideoEncoder drop " + logger.occurs() + " frames(fps limit)");
            }
            return;
        }

        try {
            // timeSource.now() is scaled by 1000 to form the timestamp that is passed to the
            // encoder as timeUs.
            long timeUs = 1000L * timeSource.now();

            if (drawLogger.log()) {
                float avgDrawMillis = -1;
                float avgConsumeMillis = -1;
                // The averages are per encoded frame since the last log and stay -1 when there are
                // none; for example, 300 ms of input time over 30 frames prints 10.00. The first
                // log line omits them.
                if (encodedFrames > 0) {
                    avgDrawMillis = ((float) inputYuvTimeMillis) / encodedFrames;
                    avgConsumeMillis = ((float) totalConsumeTimeMillis) / encodedFrames;
                }
                if (drawLogger.occurs() == 1) {
                    PSLog.s(TAG, hashCode()
                            + " encoder draw "
                            + drawLogger.occurs()
                            + " frames, "
                            + width
                            + "x"
                            + height
                            + "@"
                            + stride
                            + " => "
                            + outputWidth
                            + "x"
                            + outputHeight
                            + ", ts "
                            + timeUs);

                } else {
                    PSLog.s(TAG, hashCode()
                            + " encoder draw "
                            + drawLogger.occurs()
                            + " frames, "
                            + width
                            + "x"
                            + height
                            + "@"
                            + stride
                            + " => "
                            + outputWidth
                            + "x"
                            + outputHeight
                            + ", input yuv time "
                            + LogUtil.string(avgDrawMillis, 2)
                            + ", total consume time "
                            + LogUtil.string(avgConsumeMillis, 2)
                            + ", fps "
                            + drawLogger.averageInterval()
                            + ", ts " + timeUs);
                }
                inputYuvTimeMillis = 0;
                totalConsumeTimeMillis = 0;
                encodedFrames = 0;
            }
            drawStartMillis = System.currentTimeMillis();
            // The lock pairs with the synchronized handleStop, and ready is checked again inside
            // it, so the encoder cannot be released or nulled while a frame is being fed.
            synchronized (this) {
                if (!ready) {
                    return;
                }
                encoder.feedYuvFrame(data, width, height, stride, rotation, timeUs);
            }
            long convertEndMillis = System.currentTimeMillis();
            inputYuvTimeMillis += (convertEndMillis - drawStartMillis);
            // Feeding happens here on the caller's thread; the output is pulled later on the
            // handler thread.
            drainEncoder();
        } catch (Exception e) {
            Transcoder.onError(e, 1005);
        }
    }

    @Override
    public void drainEncoder() {
        if (ready) {
            try {
                // Posts one drain per fed frame; an IllegalStateException from posting is logged
                // rather than thrown.
                handler.sendMessage(handler.obtainMessage(MSG_DRAIN));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " drainEncoder sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void handleDrain() {
        if (ready) {
            try {
                // Runs on the handler thread; each drain counts as one encoded frame, with its
                // time measured from drawStartMillis, the start of the most recent feed.
                encoder.drain();
                long drainEndMillis = System.currentTimeMillis();
                totalConsumeTimeMillis += (drainEndMillis - drawStartMillis);
                encodedFrames += 1;
            } catch (Exception e) {
                Transcoder.onError(e, 1005);
            }
        }
    }

    @Override
    public void signalEos() {
        if (ready) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_SIGNAL_EOS));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " signalEos sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void handleSignalEos() {
        if (ready) {
            PSLog.s(TAG, hashCode() + " handleSignalEos");
            // Drains once after signalling end of stream so that output produced by the signal is
            // collected.
            encoder.signalEndOfStream();
            encoder.drain();
        }
    }

    @Override
    public void release() {

        // Posts a key-frame request to the handler thread; the encoder itself is released by flush
        // or stop.
        if (ready) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_REQUEST_KEY_FRAME));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " requestKeyFrame sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void handleRequestKeyFrame() {
        if (ready) {
            PSLog.s(TAG, hashCode() + " handleRequestKeyFrame");
            // The request is stamped with the current wall time, converted from milliseconds to
            // microseconds.
            encoder.requestKeyFrame(true, TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
        }
    }

    @Override
    public void setBitrate(int bitrate) {
        if (ready) {
            try {
                // The bitrate is boxed into Message.obj and unboxed by the (int) cast in
                // handleMessage.
                handler.sendMessage(handler.obtainMessage(MSG_CHANGE_BITRATE, bitrate));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " changeBitRate sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void handleChangeBitRate(int bitrate) {
        if (ready) {
            PSLog.s(TAG, hashCode() + " handleChangeBitRate " + bitrate);
            encoder.changeBitRate(bitrate);
        }
    }

    @Override
    public void setKeyInterval(int keyIntervalSeconds) {
        super.setKeyInterval(keyIntervalSeconds);
        // Runs on the caller's thread rather than the handler thread, and converts seconds to
        // milliseconds, so 2 gives 2000; before start only the base class is updated.
        YuvBufferAvcEncoder encoder = this.encoder;
        if (encoder != null) {
            encoder.setKeyFrameInterval(keyIntervalSeconds * 1000);
        }
    }

    @Override
    public void flush() {
        PSLog.s(TAG, hashCode() + " stop, ready=" + ready);
        // Clearing ready before the hand-off makes frames and queued messages no-ops, and
        // handleStop is then queued at the front through invokeAtFrontUninterruptibly; a second
        // flush does nothing.
        if (ready) {
            ready = false;
            ThreadUtils.invokeAtFrontUninterruptibly(
                    TAG + " stop",
                    handler,
                    8000L,
                    this::handleStop);
        }
    }

    /**
     * Synchronized with the feed block in onByteFrame so that a release never overlaps a feed;
     * setting encoder to null lets a repeat call skip the release.
     */
    private synchronized void handleStop() {
        PSLog.s(TAG, hashCode() + " handleStop, encoder " + encoder);
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        PSLog.s(TAG, hashCode() + " handleStop finish");
    }

    @Override
    public void stop(int stopReason) {
        PSLog.s(TAG, hashCode() + " release, ready=" + ready);
        // this flag will prevent frame/render/encode thread from entering
        ready = false;
        // Unlike flush, this runs handleStop even when not ready and then quits the looper, after
        // which any queued messages are discarded.
        ThreadUtils.invokeAtFrontUninterruptibly(
                TAG + " release",
                handler,
                8000L,
                this::handleStop);
        handlerThread.quit();
    }

    /**
     * Holds the consumer through a WeakReference so that queued messages do not keep it reachable;
     * once it has been collected, messages are logged and dropped.
     */
    private static class EncoderHandler extends Handler {
        private WeakReference<MediaCodecConsumerV16> encoderRef;

        EncoderHandler(MediaCodecConsumerV16 encoder, Looper looper) {
            super(looper);
            this.encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;

            MediaCodecConsumerV16 encoder = encoderRef.get();
            if (encoder == null) {
                PSLog.s(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_DRAIN:
                    encoder.handleDrain();
                    break;
                case MSG_CHANGE_BITRATE:
                    encoder.handleChangeBitRate((int) obj);
                    break;
                case MSG_REQUEST_KEY_FRAME:
                    encoder.handleRequestKeyFrame();
                    break;
                case MSG_SIGNAL_EOS:
                    encoder.handleSignalEos();
                    break;
                default:
                    PSLog.e(TAG, "Unhandled msg what=" + what);
                    break;
            }
        }
    }
}
