/*
 * Runs a video encoder on its own handler thread: public methods post messages, and the worker
 * does the EGL drawing and the encoder calls. onFrame keeps at most one pending frame and posts a
 * draw message. drawFrame on the worker takes that frame, maps its timestamp onto the clock, keeps
 * timestamps rising, and draws it through the current transformation onto the encoder surface. A
 * start method must run first to build the encoder and make its EGL surface current on the worker.
 * flush tears the encoder down, and stop also ends the thread.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.EglBase14;
import com.ixnefen.third_party.GlRectDrawer;
import com.ixnefen.third_party.VideoFrameDrawer;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.a.Transformation;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * ready and lastTimestamp are volatile because both the public methods and the worker thread read
 * or write them.
 */
@TargetApi(19)
public abstract class ThreadedMediaCodecConsumer extends SecondaryFrameConsumer {
    private static final String TAG = "ThreadedMediaCodecConsumer";

    /**
     * Message codes dispatched by EncoderHandler on the worker thread; each maps to one private
     * handler method.
     */
    private static final int MSG_DRAW_FRAME = 1;
    private static final int MSG_DRAIN = 2;
    private static final int MSG_REQUEST_KEY_FRAME = 3;
    private static final int MSG_CHANGE_BITRATE = 4;
    private static final int MSG_SIGNAL_EOS = 5;
    private static final int MSG_RESET_TIMESTAMP = 6;

    /**
     * rotationEnabled decides whether updateTransform sets rotation and flip from the frame;
     * releaseFrames decides whether this class calls release on frames it drops or finishes
     * drawing.
     */
    private final boolean rotationEnabled;
    private final boolean releaseFrames;

    private final HandlerThread handlerThread;
    private final EncoderHandler handler;
    /**
     * EGL context used by start(boolean) as the shared context when the encoder's EGL surface is
     * built.
     */
    private final EglBase14.Context sourceConfig;

    /**
     * Set only after handleStart has built an encoder, and cleared first by flush and stop.
     * onFrame and the posting methods check it so nothing is queued before start or after
     * teardown; the worker handlers check it again because it may drop while a message waits.
     */
    private volatile boolean ready;
    protected AvcEncoderBase encoderCore;
    private EglBase14 encoder;
    private Surface encoderSurface;

    private final ClockSource clock;
    /**
     * Presentation time in nanoseconds of the last frame submitted, used as the floor that keeps
     * timestamps rising.
     */
    private volatile long lastTimestamp;
    private final ThrottleLogger fpsLogger = new ThrottleLogger(125);

    /**
     * texMatrix is the drawer that receives glFilter in updateTransform; glDrawer draws each frame
     * through it.
     */
    private final GlRectDrawer texMatrix = new GlRectDrawer();
    private final VideoFrameDrawer glDrawer = new VideoFrameDrawer();

    /**
     * Guards the single-frame slot shared by onFrame and drawFrame: pendingFrame holds the newest
     * undrawn frame, and framePending stays true from posting until that frame is submitted or
     * discarded.
     */
    private final Object frameLock = new Object();
    private VideoFrame pendingFrame;
    private boolean framePending;

    /**
     * scaleType and videoHeight come from setInputSize and feed configure and setCropOffset;
     * timeOffset is -1 until the first nonzero frame timestamp fixes the shift onto the clock.
     */
    private volatile Transformation glFilter = new Transformation();
    private int scaleType = 1002;
    private long timeOffset = -1;
    private int videoHeight;

    public ThreadedMediaCodecConsumer(
            ClockSource clock,
            Config config,
            EglBase14.Context sourceConfig,
            AvcEncoderBase.EncoderCallback listener,
            boolean rotationEnabled,
            boolean releaseFrames
    ) {
        super(config, listener);
        this.clock = clock;
        this.rotationEnabled = rotationEnabled;
        this.releaseFrames = releaseFrames;

        // The thread is started here so the handler can be built on its looper; every message,
        // start task and stop task runs on it.
        handlerThread = new HandlerThread("ThreadedMediaCodecConsumer");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new EncoderHandler(this, handlerThread.getLooper());
        this.sourceConfig = sourceConfig;
    }

    @Override
    public void resetThrottle() {
        // The offset is cleared on the worker, where drawFrame reads it, so the next nonzero frame
        // timestamp re-anchors to the clock.
        super.resetThrottle();
        if (ready) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_RESET_TIMESTAMP));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " resetBaseTs sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void resetTimestamp() {
        timeOffset = -1;
    }

    @Override
    public void start(boolean encodeWithPure) {
        PSLog.s(TAG, hashCode() + " start");
        // A one-element array lets the worker task report back. It becomes true only once
        // handleStart returns; otherwise error 1005 is raised.
        final boolean[] ret = new boolean[1];
        ThreadUtils.invokeAtFrontUninterruptibly(
                "ThreadedMediaCodecConsumer start",
                handler,
                8000L,
                () -> startOnWorker(encodeWithPure, ret));
        if (!ret[0]) {
            Transcoder.onError(new RuntimeException(""), 1005);
        }
    }

    private void startOnWorker(boolean encodeWithPure, boolean[] ret) {
        handleStart(sourceConfig, encodeWithPure);
        ret[0] = true;
    }

    @Override
    public void start(EGLContext sharedContext) {
        PSLog.s(TAG, hashCode() + " start " + sharedContext);
        final boolean[] ret = new boolean[1];
        // Wraps the caller's context so the encoder's EGL surface shares with it instead of
        // sourceConfig.
        final EglBase14.Context eglContext = new EglBase14.Context(sharedContext);
        ThreadUtils.invokeAtFrontUninterruptibly(
                "ThreadedMediaCodecConsumer start",
                handler,
                8000L,
                () -> startOnWorker(eglContext, ret));
        if (!ret[0]) {
            Transcoder.onError(new RuntimeException(""), 1005);
        }
    }

    private void startOnWorker(EglBase14.Context sharedContext, boolean[] ret) {
        // This path always starts in surface mode, since pure mode is passed as false.
        handleStart(sharedContext, false);
        ret[0] = true;
    }

    private void handleStart(EglBase14.Context sharedContext, boolean pureMode) {
        PSLog.s(TAG, hashCode() + " handleStart " + sharedContext + " " + config);
        // The throttle and both loggers restart so frame limits and counts begin afresh with the
        // new encoder core.
        frameThrottle.reset();
        fpsLogger.reset();
        logger.reset();
        // If createEncoder returns null nothing is assigned, ready stays false, and every incoming
        // frame is dropped.
        AvcEncoderBase createdEncoder = createEncoder(listener, config);
        if (createdEncoder != null) {
            encoderCore = createdEncoder;
            // In pure mode no EGL surface is created or made current.
            if (!pureMode) {
                // The surface and context made current here stay bound to the worker thread, which
                // is why drawing and teardown run there.
                encoder = new EglBase14(sharedContext, EglBase.CONFIG_RECORDABLE);
                encoderSurface = getEncoderSurface();
                encoder.createSurface(encoderSurface);
                encoder.makeCurrent();
            }
            ready = true;
            PSLog.s(TAG, hashCode() + " handleStart success");
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Before start or after teardown, a frame is released at once when this class owns frames.
        if (!ready) {
            releaseUnusedFrame(frame);
            return;
        }
        final long timestamp = frame.getTimestampNs();
        // The throttle works in milliseconds, so 33_366_000 ns becomes 33 ms. Frames over the rate
        // limit are dropped, and the count shows up in throttled log lines.
        if (!frameThrottle.tryAcquire(timestamp / 1000000L)) {
            if (logger.log()) {
                PSLog.s(TAG, hashCode() + " VideoEncoder drop  " + logger.occurs() + " frames(fps limit), ts " + timestamp);
            }
            releaseUnusedFrame(frame);
            return;
        }
        VideoFrame replacedFrame;
        // Only the newest frame waits. If drawFrame has not yet taken the previous frame, that
        // frame is swapped out and released here, so a slow worker skips frames instead of queuing
        // them.
        synchronized (frameLock) {
            replacedFrame = pendingFrame;
            framePending = true;
            pendingFrame = frame;
        }
        if (releaseFrames && replacedFrame != null) {
            replacedFrame.release();
        }
        try {
            // One message is posted per accepted frame. A message that finds the slot empty,
            // because an earlier message already drew the later frame, just returns.
            handler.sendMessage(handler.obtainMessage(MSG_DRAW_FRAME));
        } catch (IllegalStateException e) {
            PSLog.e(TAG, hashCode() + " consumeFrame sendMessage fail: " + e.getMessage());
            // If posting throws, the slot is emptied and this frame released so it is not left
            // held.
            synchronized (frameLock) {
                framePending = false;
                pendingFrame = null;
            }
            if (releaseFrames) {
                frame.release();
            }
        }
    }

    private void releaseUnusedFrame(VideoFrame frame) {
        if (releaseFrames) {
            frame.release();
        }
    }

    private void drawFrame() {
        VideoFrame frame;
        synchronized (frameLock) {
            // The slot is empty because an earlier message already drew the frame this one was
            // posted for.
            if (pendingFrame == null) {
                framePending = false;
                return;
            }
            // Teardown began after the frame was queued, so the frame is discarded.
            if (!ready) {
                releaseUnusedFrame(pendingFrame);
                pendingFrame = null;
                framePending = false;
                return;
            }
            frame = pendingFrame;
            pendingFrame = null;
        }

        final long frameTimestamp = frame.getTimestampNs();
        // The offset is fixed once, from the first nonzero timestamp, and turns frame time into
        // clock time in nanoseconds. A clock of 5000 ms and a frame at 2_000_000_000 ns give
        // 3_000_000_000, so a later frame at 2_033_000_000 maps to 5_033_000_000. It stays until
        // resetThrottle or handleStop sets it back to -1.
        if (timeOffset == -1 && frameTimestamp != 0) {
            timeOffset = clock.now() * 1000000L - frameTimestamp;
        }

        // The superclass fields keyInterval, bitrateMode, frameRate and bitrate hold the last
        // frame's width, height, facing and rotation here; any change recomputes the
        // transformation before drawing.
        boolean inputChanged =
                frame.getBuffer().getWidth() != keyInterval
                        || frame.getBuffer().getHeight() != bitrateMode
                        || frameRate != frame.getFacing()
                        || bitrate != frame.getRotation();
        if (inputChanged) {
            keyInterval = frame.getBuffer().getWidth();
            bitrateMode = frame.getBuffer().getHeight();
            frameRate = frame.getFacing();
            bitrate = frame.getRotation();
            updateTransform();
        }

        // A frame with timestamp 0 takes the clock's current time instead.
        long timestamp = frameTimestamp == 0 ? clock.now() * 1000000L : frameTimestamp + timeOffset;
        // A timestamp below the last one moves one throttle interval past it: last 5_066_000_000
        // ns, new 5_000_000_000 and a 33 ms interval give 5_099_000_000. An equal timestamp is
        // kept as is.
        if (timestamp < lastTimestamp) {
            // Force ensure timestamp increase
            timestamp = lastTimestamp + frameThrottle.getInterval() * 1000000L;
        }
        lastTimestamp = timestamp;

        try {
            // The draw and the timestamped submit stay together under EglBase.lock, so other holders of
            // that lock cannot interleave with them.
            synchronized (EglBase.lock) {
                // The frame is drawn into a viewport of outputWidth by outputHeight at the origin,
                // and swapBuffers passes the nanosecond timestamp along with the drawn image.
                glDrawer.drawFrame(frame, texMatrix, null, 0, 0, outputWidth, outputHeight);
                encoder.swapBuffers(timestamp);
            }
            // Synchronize with onFrame()
            synchronized (frameLock) {
                // Cleared under frameLock once the frame has been submitted.
                framePending = false;
            }
            if (releaseFrames) {
                frame.release();
            }
            // Nulled so the catch below does not release the frame a second time.
            frame = null;

            // Subclasses that need it pull encoded output right after each submitted frame, on the
            // same worker turn.
            if (needsDrain()) {
                drainOutput();
            }

            if (fpsLogger.log()) {
                if (fpsLogger.occurs() == 1) {
                    PSLog.s(TAG, hashCode() + " encoder draw 1 frames, ts " + timestamp);
                } else {
                    PSLog.s(TAG, hashCode() + " encoder draw " + fpsLogger.occurs() + " frames, fps " + fpsLogger.averageInterval() + ", ts " + timestamp);
                }
            }
        } catch (Exception e) {
            // Any draw failure is reported as error 1008. The frame is released here only if it
            // had not already been released above.
            Transcoder.onError(e, 1008);
            if (frame != null) {
                synchronized (frameLock) {
                    framePending = false;
                }
                if (releaseFrames) {
                    frame.release();
                }
            }
        }
    }

    @Override
    public void drainEncoder() {
        if (!ready) {
            return;
        }
        // A drain is posted only when the subclass asks for one.
        if (needsDrain()) {
            try {
                handler.sendMessage(handler.obtainMessage(MSG_DRAIN));
            } catch (IllegalStateException e) {
                PSLog.e(TAG, hashCode() + " drainEncoder sendMessage fail: " + e.getMessage());
            }
        }
    }

    private void drainOutput() {
        if (!this.ready) {
            return;
        }
        ((LegacyAvcEncoder) encoderCore).drain();
    }

    @Override
    public void signalEos() {
        if (!ready) {
            return;
        }
        try {
            handler.sendMessage(handler.obtainMessage(MSG_SIGNAL_EOS));
        } catch (IllegalStateException e) {
            PSLog.e(TAG, hashCode() + " signalEos sendMessage fail: " + e.getMessage());
        }
    }

    private void handleEos() {
        if (!ready) {
            return;
        }
        PSLog.s(TAG, hashCode() + " handleSignalEos");
        // End of stream is signalled first, and then, if the subclass needs draining, the
        // remaining output is pulled on the same worker turn.
        encoderCore.signalEndOfStream();
        if (needsDrain()) {
            drainOutput();
        }
    }

    @Override
    public void release() {
        if (!ready) {
            return;
        }
        try {
            // Posts a key-frame request, which handleRequestKeyFrame forwards to the core.
            handler.sendMessage(handler.obtainMessage(MSG_REQUEST_KEY_FRAME));
        } catch (IllegalStateException e) {
            PSLog.e(TAG, hashCode() + " requestKeyFrame sendMessage fail: " + e.getMessage());
        }
    }

    private void handleRequestKeyFrame() {
        if (!ready) {
            return;
        }
        PSLog.s(TAG, hashCode() + " handleRequestKeyFrame");
        // The request carries the wall time in microseconds, so 2_000 ms becomes 2_000_000.
        encoderCore.requestKeyFrame(true, TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()));
    }

    @Override
    public void setBitrate(int bitrate) {
        if (!ready) {
            return;
        }
        try {
            // The bitrate travels boxed in Message.obj and is unboxed by EncoderHandler.
            handler.sendMessage(handler.obtainMessage(MSG_CHANGE_BITRATE, Integer.valueOf(bitrate)));
        } catch (IllegalStateException e) {
            PSLog.e(TAG, hashCode() + " changeBitRate sendMessage fail: " + e.getMessage());
        }
    }

    private void handleChangeBitRate(int bitrate) {
        if (!ready) {
            return;
        }
        PSLog.s(TAG, hashCode() + " handleChangeBitRate " + bitrate);
        encoderCore.changeBitRate(bitrate);
    }

    @Override
    public void setKeyInterval(int keyInterval) {
        super.setKeyInterval(keyInterval);
        // The core is read once into a local, so the check and the call use the same core even if
        // handleStop clears the field meanwhile. The interval is multiplied by 1000, so 2 becomes
        // 2000.
        AvcEncoderBase encoderCore = this.encoderCore;
        if (encoderCore != null) {
            encoderCore.setKeyFrameInterval(keyInterval * 1000);
        }
    }

    @Override
    public void setInputSize(int width, int height) {
        super.setInputSize(width, height);
        // The width argument is kept as the scale type passed to configure, and the height as the
        // crop offset.
        scaleType = width;
        videoHeight = height;
        // The transformation is recomputed only when keyInterval is nonzero, as it is once
        // drawFrame has stored a frame width there.
        if (keyInterval != 0) {
            updateTransform();
        }
    }

    @Override
    public void setOutputSize(int width, int height) {
        super.setOutputSize(width, height);
        if (keyInterval != 0) {
            updateTransform();
        }
    }

    @Override
    public void flush() {
        PSLog.s(TAG, hashCode() + " stop, ready=" + ready);
        // Cleared before handleStop runs, so onFrame and the posting methods stop feeding the
        // worker and queued handlers return early.
        ready = false;
        ThreadUtils.invokeAtFrontUninterruptibly(
                "ThreadedMediaCodecConsumer handleStop",
                handler,
                8000L,
                () -> handleStop());
    }

    /**
     * Runs on the worker, where the EGL context is current. The encoder core, the EglBase14 wrapper and
     * then the surface are released, and each field is nulled so a repeated call does nothing.
     */
    private void handleStop() {
        PSLog.s(TAG, hashCode() + " handleStop, encoder " + encoderCore + ", context " + EGL14.eglGetCurrentContext());
        if (encoderCore != null) {
            encoderCore.release();
            encoderCore = null;
        }
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
        timeOffset = -1;
        PSLog.s(TAG, hashCode() + " handleStop finish");
    }

    @Override
    public void stop(int cause) {
        PSLog.s(TAG, hashCode() + " release, ready=" + ready);
        // Same teardown as flush, after which the worker thread is ended.
        ready = false;
        ThreadUtils.invokeAtFrontUninterruptibly(
                "ThreadedMediaCodecConsumer release",
                handler,
                8000L,
                () -> handleStop());
        // The thread quits only after handleStop has been run on it, and any messages still queued
        // are discarded by the looper.
        handlerThread.quit();
        texMatrix.release();
        glDrawer.release();
        // A frame left in the slot by onFrame is released so it is not held after stop.
        synchronized (frameLock) {
            framePending = false;
            if (pendingFrame != null) {
                if (releaseFrames) {
                    pendingFrame.release();
                }
                pendingFrame = null;
            }
        }
    }

    /**
     * With auto transformation on, orientation 0 uses width by height as the source and rotates by
     * 450 minus the frame rotation, so 90 gives 360 and 270 gives 180. Any other orientation swaps
     * width and height and rotates by 360 minus the rotation. Facing 0 with rotation 90 or 270
     * takes flip 2003; everything else takes 2001.
     */
    private void updateTransform() {
        if (config.isAutoTransformation()) {
            if (config.getOrientation() == 0) {
                if (rotationEnabled) {
                    glFilter.setRotation(360 - bitrate + 90);
                    if (frameRate == 0 && bitrate % 180 != 0) {
                        glFilter.setFlip(2003);
                    } else {
                        glFilter.setFlip(2001);
                    }
                }
                glFilter.configure(
                        new Transformation.Size(keyInterval, bitrateMode),
                        new Transformation.Size(outputWidth, outputHeight),
                        scaleType);
            } else {
                if (rotationEnabled) {
                    glFilter.setRotation(360 - bitrate);
                    if (frameRate == 0 && bitrate % 180 != 0) {
                        glFilter.setFlip(2003);
                    } else {
                        glFilter.setFlip(2001);
                    }
                }
                glFilter.configure(
                        new Transformation.Size(bitrateMode, keyInterval),
                        new Transformation.Size(outputWidth, outputHeight),
                        scaleType);
            }
        }
        // When frames are owned, updateFrameTransform overrides rotation, flip and size, even with
        // auto transformation off.
        if (releaseFrames) {
            updateFrameTransform();
        }
        // The crop offset is set and glFilter is pushed into texMatrix on every path.
        glFilter.setCropOffset(videoHeight);
        texMatrix.setTransformation(glFilter);
    }

    /**
     * Orientation 0 uses no rotation and the unswapped size. Otherwise the rotation comes from
     * DeviceUtil.screencastRotation, and width and height swap when rotation % 180 is nonzero, for
     * example at 90.
     */
    private void updateFrameTransform() {
        if (config.getOrientation() == 0) {
            glFilter.setRotation(0);
            glFilter.setFlip(2003);

            glFilter.configure(
                    new Transformation.Size(keyInterval, bitrateMode),
                    new Transformation.Size(outputWidth, outputHeight),
                    scaleType);
        } else {
            int rotation = DeviceUtil.screencastRotation();
            glFilter.setRotation(rotation);
            glFilter.setFlip(2003);
            if (rotation % 180 == 0) {
                glFilter.configure(
                        new Transformation.Size(keyInterval, bitrateMode),
                        new Transformation.Size(outputWidth, outputHeight),
                        scaleType);
            } else {
                glFilter.configure(
                        new Transformation.Size(bitrateMode, keyInterval),
                        new Transformation.Size(outputWidth, outputHeight),
                        scaleType);
            }
        }
    }

    /**
     * Called on the worker by handleStart; a null return leaves the consumer not ready.
     */
    abstract protected AvcEncoderBase createEncoder(
            AvcEncoderBase.EncoderCallback listener,
            Config config);

    /**
     * Decides whether output is drained after each drawn frame, on drainEncoder, and after end of
     * stream.
     */
    abstract protected boolean needsDrain();

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * Changes the floor drawFrame uses when it forces timestamps upward.
     */
    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * Holds the consumer through a weak reference, so the handler does not keep it alive; once the
     * consumer is collected, messages are logged and dropped.
     */
    private static class EncoderHandler extends Handler {
        private WeakReference<ThreadedMediaCodecConsumer> consumerRef;

        EncoderHandler(ThreadedMediaCodecConsumer encoder, Looper looper) {
            super(looper);
            consumerRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;

            ThreadedMediaCodecConsumer consumer = consumerRef.get();
            if (consumer == null) {
                PSLog.s(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_DRAW_FRAME:
                    consumer.drawFrame();
                    break;
                case MSG_DRAIN:
                    consumer.drainOutput();
                    break;
                case MSG_REQUEST_KEY_FRAME:
                    consumer.handleRequestKeyFrame();
                    break;
                case MSG_CHANGE_BITRATE:
                    consumer.handleChangeBitRate((Integer) obj);
                    break;
                case MSG_SIGNAL_EOS:
                    consumer.handleEos();
                    break;
                case MSG_RESET_TIMESTAMP:
                    consumer.resetTimestamp();
                    break;
                default:
                    PSLog.e(TAG, "Unhandled msg what=" + what);
                    break;
            }
        }
    }
}
