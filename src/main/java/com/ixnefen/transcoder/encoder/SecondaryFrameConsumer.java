/*
 * Base for the video encoder back-ends that VideoEncoder creates and swaps. It holds the immutable
 * Config, an output size and rotation that other threads read, a frame-rate limiter and the
 * callback that receives encoded output. Config describes the encoder settings, and fromVEConfig
 * turns a streaming command config into a builder pre-filled with fixed defaults. The hooks for an
 * EGL start, a key interval and an input size do nothing here, so back-ends must override them to
 * act on those calls.
 */
package com.ixnefen.transcoder.encoder;

import android.opengl.EGLContext;
import android.view.Surface;

import com.google.auto.value.AutoValue;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.utils.ThrottleLogger;

public abstract class SecondaryFrameConsumer {

    public static final int LOG_INTERVAL = 25;

    public static final int MODE_SURFACE = 1;
    public static final int MODE_BUFFER = 2;
    public static final int MAX_FRAME_DELAY_MS = 125;
    protected final ThrottleLogger logger = new ThrottleLogger(LOG_INTERVAL);

    protected final Config config;
    /**
     * Volatile, so writes from setOutputSize are visible to readers on other threads without a
     * lock.
     */
    protected volatile int outputWidth;
    protected volatile int outputHeight;
    protected volatile int displayRotation;
    protected volatile int bitrate;
    protected volatile int frameRate;
    protected volatile int keyInterval;
    protected volatile int bitrateMode;
    protected final FrameRateLimiter frameThrottle;
    protected final AvcEncoderBase.EncoderCallback listener;
    private volatile boolean paused;

    protected SecondaryFrameConsumer(Config config, AvcEncoderBase.EncoderCallback videoEncoderCallback) {
        this.config = config;
        // The limiter interval is 1000 / fps milliseconds with integer division, so 30 fps gives
        // 33 and 25 gives 40; an fps of 0 throws ArithmeticException here.
        frameThrottle = new FrameRateLimiter(1000 / config.getFps());
        outputWidth = config.getOutputWidth();
        outputHeight = config.getOutputHeight();
        displayRotation = config.getDisplayRotation();
        this.listener = videoEncoderCallback;
    }

    public int outputWidth() {
        return outputWidth;
    }

    public int outputHeight() {
        return outputHeight;
    }

    public void resetThrottle() {
        frameThrottle.reset();
    }

    /**
     * Does nothing by default. VideoEncoder calls this form once an EGL context is ready, in modes
     * 6 and 9.
     */
    public void start(EGLContext sharedContext) {

    }

    public abstract void signalEos();

    public abstract void setBitrate(int bitrate);

    public void setFps(int fps) {
        // Only the limiter changes here, with the same rounding, so 24 fps gives 41; an fps of 0
        // throws as well.
        frameThrottle.setInterval(1000 / fps);
    }

    public void setKeyInterval(int interval) {

    }

    public abstract void onFrame(VideoFrame videoFrame);

    public abstract void release();

    public abstract void flush();

    public abstract void stop(int from);

    public void setInputSize(int width, int height) {

    }

    public void setOutputSize(int width, int height) {
        // Only records the new size for later reads through outputWidth and outputHeight; nothing
        // is reconfigured here.
        outputWidth = width;
        outputHeight = height;
    }

    public abstract void drainEncoder();

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public abstract Surface getEncoderSurface();

    public abstract void start(boolean previewEnabled);

    @Override
    public String toString() {
        return "SecondaryFrameConsumer{" +
                "mConfig=" + config +
                '}';
    }

    @AutoValue
    public static abstract class Config {
        public abstract int getOrientation();

        public abstract int getDisplayRotation();

        public abstract int getDataType();

        public abstract boolean isAutoTransformation();

        public abstract int getOutputWidth();

        public abstract int getOutputHeight();

        public abstract boolean isEnableAvcHighProfile();

        public abstract int getBitrateMode();

        public abstract int getBitRate();

        public abstract int getFps();

        public abstract int getIFrameInterval();

        public static Config.ConfigBuilder fromVEConfig(PslStreamingCallback.Cmd.VEConfig config) {
            // Presets display rotation 0, data type 1, auto transformation on and high profile
            // off, and copies the size, bitrate, fps and key interval. Orientation and bitrate
            // mode stay unset, so build throws unless the caller sets both.
            return new ConfigImpl.ConfigBuilderImpl()
                    .setDisplayRotation(0)
                    .setDataType(1)
                    .setAutoTransformation(true)
                    .setEnableAvcHighProfile(false)
                    .setOutputWidth(config.getWidth())
                    .setOutputHeight(config.getHeight())
                    .setBitRate(config.getBitrate())
                    .setFps(config.getFps())
                    .setIFrameInterval(config.getKeyinterval());
        }

        public static abstract class ConfigBuilder {

            public abstract ConfigBuilder setOrientation(int orientation);

            public abstract ConfigBuilder setDisplayRotation(int orientation);

            public abstract ConfigBuilder setDataType(int dataType);

            public abstract ConfigBuilder setAutoTransformation(boolean autoTransformation);

            public abstract ConfigBuilder setOutputWidth(int outputWidth);

            public abstract ConfigBuilder setOutputHeight(int outputHeight);

            public abstract ConfigBuilder setEnableAvcHighProfile(boolean enableAvcHighProfile);

            public abstract ConfigBuilder setBitrateMode(int bitrateMode);

            public abstract ConfigBuilder setBitRate(int bitRate);

            public abstract ConfigBuilder setFps(int fps);

            public abstract ConfigBuilder setIFrameInterval(int iFrameInterval);

            public abstract Config build();
        }
    }

}
