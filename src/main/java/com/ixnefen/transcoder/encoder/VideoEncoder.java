/*
 * Drives one video encoding back-end, a SecondaryFrameConsumer, for a source. It routes incoming
 * texture, byte and VideoFrame frames to the current back-end, passes its encoded packets and size
 * changes to the registered sinks, and replaces the back-end when the configuration requires it. A
 * replacement signals end of stream to the running back-end and records it in oldConsumer, and
 * frames are dropped while that field is set. Where DeviceUtil disallows several video encoders at
 * once, the new back-end is built only in onEndOfStream, after the old one has drained. Elsewhere
 * it is built and started at once, and onEndOfStream only stops the old one.
 */
package com.ixnefen.transcoder.encoder;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build.VERSION_CODES;
import android.view.Surface;

import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.TextureFrame;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.DeviceUtil;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEncoder extends BaseVideoEncoder implements AvcEncoderBase.EncoderCallback {

    private static final String TAG2 = "VideoEncoder";
    private static final int LOW_BITRATE_SECONDS = 15;

    private final Context appContext;
    private final com.ixnefen.third_party.EglBase.Context sharedContext;
    private final ClockSource frameStamper;
    private final int orientation;
    private final int displayRotation;
    private final boolean needRotateDisplay;
    private final boolean frameTransform;
    private final int inputYuvFormat;
    private final PslStreamingCallback.Cmd.VEConfig config;
    /**
     * The back-end that receives frames now. It is null when the factory found no match for the
     * mode and codec API level, and then frames are dropped.
     */
    private volatile SecondaryFrameConsumer consumer;
    /**
     * The back-end draining after signalEos; while it is non-null, every frame entry point drops
     * its input.
     */
    private volatile SecondaryFrameConsumer oldConsumer;

    /**
     * Both objects are refilled on every onTextureFrame call instead of being allocated, so
     * overlapping calls would overwrite each other's frame.
     */
    private final VideoFrame reusableFrame = new VideoFrame();
    private final TextureFrame textureFrame = new TextureFrame(0, 0, VideoFrame.TextureBuffer.Type.OES, 0, null, null, 0, null);
    /**
     * Number of upcoming frames to discard. setVideoEncoderId sets it, and the frame paths read
     * and decrement it under this object's lock.
     */
    private int skipFrames;

    private int sourceWidth = 1002;
    private int sourceHeight;
    /**
     * Preview flag saved by start and passed to every replacement back-end.
     */
    private boolean started;
    /**
     * Set once an EGL context arrives in mode 6 or 9. From then on applyConfig changes settings in
     * place instead of rebuilding the back-end.
     */
    private boolean eglReady;
    /**
     * The back-end being built during a swap, kept in a field so that onSizeChanged can reach it
     * too.
     */
    private volatile SecondaryFrameConsumer newConsumer;
    /**
     * Target bitrate that onStats compares the reported rates against.
     */
    private volatile int bitrate;
    private int lowBitrateCount;
    private FileOutputStream dumpStream;

    public VideoEncoder(int mode, int type, int sourceId, Context appContext,
                        int orientation, int displayRotation, boolean needRotateDisplay,
                        int inputYuvFormat, PslStreamingCallback.Cmd.VEConfig config,
                        com.ixnefen.third_party.EglBase.Context sharedContext, ClockSource frameStamper) {
        super(mode, type, sourceId, config.getEid());
        this.appContext = appContext;
        this.orientation = orientation;
        this.displayRotation = displayRotation;
        this.needRotateDisplay = needRotateDisplay;
        // With type 3, this class releases each VideoFrame that it drops instead of passing it on.
        this.frameTransform = type == 3;
        this.inputYuvFormat = inputYuvFormat;
        this.config = config;
        this.sharedContext = sharedContext;
        this.frameStamper = frameStamper;
        this.bitrate = config.getBitrate();

        // The first back-end is built from the constructor's config and may be null.
        consumer = getAudioEncoderId();
    }

    public void suspend() {
        SecondaryFrameConsumer consumer = this.consumer;
        if (consumer != null) {
            consumer.resetThrottle();
        }
    }

    @Override
    public void start(boolean previewEnabled) {
        // Only these modes record the preview flag and start the back-end; in other modes started
        // stays false.
        if (mode == 1 ||
                mode == 2 ||
                mode == 7 ||
                mode == 10) {

            started = previewEnabled;
            SecondaryFrameConsumer consumer = this.consumer;
            if (consumer != null) {
                consumer.start(started);
            }
        }
    }

    @Override
    public void flush() {
        SecondaryFrameConsumer consumer = this.consumer;
        if (consumer != null) {
            consumer.flush();
        }
    }

    @Override
    public void release() {
        super.release();
        // The back-end is stopped and dropped, and any open debug dump is closed.
        if (consumer != null) {
            consumer.stop(1);
        }
        if (dumpStream != null) {
            try {
                dumpStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        consumer = null;
    }

    public void onEglContextReady(EGLContext sharedContext, int viewportWidth, int viewportHeight) {
        if (mode == 6 ||
                mode == 9) {

            eglReady = true;
            SecondaryFrameConsumer consumer = this.consumer;
            if (consumer != null) {
                // The texture frame's size is set before the back-end starts, so the first texture
                // frame carries the viewport size.
                textureFrame.setSize(viewportWidth, viewportHeight, null);
                consumer.start(sharedContext);
            }
        }
    }

    @Override
    public void onVideoFrame(VideoFrame videoFrame) {
        // While an old consumer is draining, no consumer receives frames; for type 3, release() is still
        // called on each frame.
        if (oldConsumer != null) {
            if (frameTransform) {
                videoFrame.release();
            }
        } else {
            synchronized (this) {
                // Checked and decremented under the same lock that setVideoEncoderId uses, so a
                // new skip count cannot be overwritten by a decrement in progress.
                if (skipFrames > 0) {
                    skipFrames--;
                    PSLog.s(TAG2, "onFrame skipNextFrame");
                    if (frameTransform) {
                        videoFrame.release();
                    }
                    return;
                }
            }

            SecondaryFrameConsumer consumer = this.consumer;
            if (consumer != null) {
                consumer.onFrame(videoFrame);
            }
        }


    }

    public void onTextureFrame(int tid, int type, long timestamp) {
        // Only external OES and 2D textures are accepted; any other texture type returns without a
        // frame being sent.
        switch (type) {
            case GLES11Ext.GL_TEXTURE_EXTERNAL_OES:
                textureFrame.setTexture(tid, VideoFrame.TextureBuffer.Type.OES);
                break;
            case GLES20.GL_TEXTURE_2D:
                textureFrame.setTexture(tid, VideoFrame.TextureBuffer.Type.RGB);
                break;
            default:
                return;
        }

        reusableFrame.replace(textureFrame, 0, 0, timestamp);
        onVideoFrame(reusableFrame);
    }


    public void onByteFrame(byte[] buffer, int offset, int size, int length, int rotation, long timestamp) {
        // Unlike onVideoFrame, there is nothing to release here, so a dropped frame just returns.
        if(oldConsumer != null) {
            return;
        }

        synchronized (this) {
            if (skipFrames > 0) {
                skipFrames--;
                PSLog.s(TAG2, "onFrame skipNextFrame");
                return;
            }
        }

        SecondaryFrameConsumer consumer = this.consumer;
        // Only the buffer-input back-end accepts byte frames; with any other back-end, or with
        // none, the frame is dropped.
        MediaCodecConsumerV16 encoder = consumer instanceof MediaCodecConsumerV16 ? (MediaCodecConsumerV16) consumer : null;
        if (encoder != null) {
            encoder.onByteFrame(buffer, offset, size, length, rotation, timestamp);
        }
    }

    public synchronized void setVideoEncoderId(int skipVideoEncoderFrames) {
        skipFrames = skipVideoEncoderFrames;
    }

    public synchronized Surface getEncoderSurface() {
        // Null when there is no back-end, which happens after release or when the factory found no
        // match.
        return consumer == null ? null : consumer.getEncoderSurface();
    }

    public int getOutputWidth() {
        // Reads the shared config, which onSizeChanged and applyConfig update.
        return config.getWidth();
    }

    public int getOutputHeight() {
        return config.getHeight();
    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        // A call with the current size does nothing, so repeated notifications never reach the
        // sinks.
        boolean sizeChange = width != config.getWidth() || height != config.getHeight();
        if (sizeChange) {
            config.setWidth(width);
            config.setHeight(height);
            synchronized (listeners) {
                int N = listeners.size();
                for (int i = 0; i < N; i++) {
                    listeners.get(i).onSizeChanged(width, height);
                }
            }
            // The pending back-end gets the new size too, so a swap in progress starts with it.
            // Each field is read once into a local, so the null check and the call see the same
            // object.
            SecondaryFrameConsumer newConsumer = this.newConsumer;
            if (newConsumer != null) {
                newConsumer.setOutputSize(width, height);
            }
            SecondaryFrameConsumer consumer = this.consumer;
            if (consumer != null) {
                consumer.setOutputSize(width, height);
            }
        }
    }

    @Override
    public void onEncodedData(byte[] data, int length, int type, long dts, long pts, long arrivalTime) {

        // The debug dump runs only when the build flag is on. The file opens on the first packet
        // and stays open until release. If opening fails, the error is logged and the open is
        // retried on the next packet.
        if (BuildConfig.TEST_DUMP_H264) {
            if (dumpStream == null) {
                try {
                    dumpStream = new FileOutputStream("/sdcard/mediadump/dump.h264");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dumpStream != null) {
                try {
                    dumpStream.write(data, 0, length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every packet goes to each sink under the list lock, after the optional dump.
        synchronized (listeners) {
            int N = listeners.size();
            for (int i = 0; i < N; i++) {
                listeners.get(i).onEncodedData(data, length, type, dts, pts, arrivalTime);
            }
        }
    }

    @Override
    public void onStats(final int bitrate, final float fps, final int rotation) {
        // Counts consecutive reports below half the target, using integer division. With a target
        // of 2,000,000, a report of 900,000 adds one and a report of 1,000,000 resets the count to
        // 0.
        if (bitrate < this.bitrate / 2) {
            lowBitrateCount++;
        } else {
            lowBitrateCount = 0;
        }
        // On the 15th low report in a row the count resets and a restart is forced with the
        // encoder's own config. Because that config is the one already in use, no setting changes
        // and only forceRestart triggers the rebuild, which happens only while no EGL context is
        // ready.
        if (lowBitrateCount >= LOW_BITRATE_SECONDS) {
            PSLog.e(TAG2, "bitrate too low for 15s, restart encoder");
            lowBitrateCount = 0;
            applyConfig(config, true);
        }
    }

    @Override
    public void onEndOfStream() {
        // Read once into a local, since the branches below clear the field.
        final SecondaryFrameConsumer oldConsumer = this.oldConsumer;
        PSLog.s(VideoEncoder.TAG2, "old encoder " + (oldConsumer == null ? "null" : oldConsumer.hashCode()) + " onEos");

        if (oldConsumer != null) {
            // The replacement is built only now, after the old back-end has drained, so two
            // encoders never run together.
            if (DeviceUtil.disableMultipleVencSimultaneously()) {
                oldConsumer.stop(1);
                newConsumer = getAudioEncoderId();
                try {
                    newConsumer.start(started);
                } catch (Exception e) {
                    if (newConsumer != null) {
                        newConsumer.stop(1);
                    }
                    Transcoder.onError(e, 1008);
                    return;
                }
                // When both are threaded MediaCodec back-ends, the old one's last timestamp is
                // copied into the new one.
                if (newConsumer instanceof ThreadedMediaCodecConsumer && oldConsumer instanceof ThreadedMediaCodecConsumer) {
                    ((ThreadedMediaCodecConsumer) newConsumer).setLastTimestamp(((ThreadedMediaCodecConsumer) oldConsumer).getLastTimestamp());
                }
                // Promoting newConsumer and clearing oldConsumer completes the swap and lets
                // frames through again.
                this.consumer = this.newConsumer;
                this.newConsumer = null;
                this.oldConsumer = null;
            } else {
                // The field is cleared before stop, so frames reach the already promoted back-end
                // without waiting for the old one to stop.
                this.oldConsumer = null;
                oldConsumer.stop(1);
            }
        }
    }

    @Override
    public void setSourceSize(int width, int height) {
        // Stored so that every back-end built later gets the same input size, and passed to the
        // current one now.
        sourceWidth = width;
        sourceHeight = height;
        if (consumer != null) {
            consumer.setInputSize(width, height);
        }
    }

    public void requestKeyFrame() {
        SecondaryFrameConsumer consumer = this.consumer;
        if (consumer != null) {
            consumer.release();
        }
    }

    private void setAudioEncoderId(int bitrate) {
        // Needs a current back-end, because consumer is dereferenced without a check. The target
        // that onStats compares against and the shared Transcoder.sExpectBr are updated before the
        // back-end is told.
        this.bitrate = bitrate;
        Transcoder.sExpectBr = bitrate;
        consumer.setBitrate(bitrate);
    }

    private void setFps(int fps) {
        consumer.setFps(fps);
    }

    private void setKeyInterval(int keyInterval) {
        consumer.setKeyInterval(keyInterval);
    }

    public void drainEncoder() {
        SecondaryFrameConsumer consumer = this.consumer;
        if (consumer != null) {
            consumer.drainEncoder();
        }
    }

    public void reconfigure(PslStreamingCallback.Cmd.VEConfig config) {
        applyConfig(config, false);
    }

    private void applyConfig(PslStreamingCallback.Cmd.VEConfig config, boolean forceRestart) {
        // The current values are captured before the incoming config is merged, so the comparisons
        // below see the old settings.
        int currBitrate = this.config.getBitrate();
        int currFps = this.config.getFps();
        int currWidth = this.config.getWidth();
        int currHeight = this.config.getHeight();
        int currInterval = this.config.getKeyinterval();
        int curBitrateMode = this.config.getBitrateMode();
        //change self config
        if (config.getBitrateMode() != 0) {
            this.config.setBitrateMode(config.getBitrateMode());
        }
        if (config.getBitrate() != 0) {
            this.config.setBitrate(config.getBitrate());
        }
        if (config.getFps() != 0) {
            this.config.setFps(config.getFps());
        }
        if (config.getKeyinterval() != 0) {
            this.config.setKeyinterval(config.getKeyinterval());
        }
        // A zero in the incoming config means keep the current value. The size is taken only when
        // width times height is non-zero, so 1280 by 0 keeps the old size. The product is int
        // arithmetic, so 65536 by 65536 overflows to 0 and is ignored as well.
        if (config.getWidth() * config.getHeight() != 0) {
            this.config.setWidth(config.getWidth());
            this.config.setHeight(config.getHeight());
        }

        // modeChanged compares against the merged value, while reCreateSurface compares the
        // incoming size with the size before the merge.
        boolean modeChanged = (curBitrateMode != this.config.getBitrateMode());
        boolean reCreateSurface = (config.getWidth() * config.getHeight()) != 0 && (config.getWidth() != currWidth || config.getHeight() != currHeight);

        // A rebuild happens only before an EGL context is ready. Afterwards the else branch runs,
        // which passes on bitrate, fps and key interval but not a new size or bitrate mode; those
        // then live only in the config.
        if (!eglReady && (forceRestart || reCreateSurface || modeChanged)) {
            // Only the recorded target changes here, because the rebuilt back-end takes its
            // bitrate from the merged config.
            if (config.getBitrate() != 0 && config.getBitrate() != currBitrate) {
                this.bitrate = config.getBitrate();
                Transcoder.sExpectBr = config.getBitrate();
            }
            if (DeviceUtil.disableMultipleVencSimultaneously()) {
                // oldConsumer is set before signalEos, so onEndOfStream, which reads it, finds the
                // back-end being drained. The current back-end stays in consumer until then, but
                // frames are dropped. This path needs a non-null current back-end.
                oldConsumer = consumer;
                consumer.signalEos();
            } else {
                newConsumer = getAudioEncoderId();
                try {
                    newConsumer.start(started);
                } catch (Exception e) {
                    if (newConsumer != null) {
                        newConsumer.stop(1);
                    }
                    Transcoder.onError(e, 1008);
                    return;
                }
                if (newConsumer instanceof ThreadedMediaCodecConsumer && consumer instanceof ThreadedMediaCodecConsumer) {
                    ((ThreadedMediaCodecConsumer) newConsumer).setLastTimestamp(((ThreadedMediaCodecConsumer) consumer).getLastTimestamp());
                }
                // A back-end still draining from an earlier swap is stopped now instead of waiting
                // for its end of stream.
                if (this.oldConsumer != null) {
                    this.oldConsumer.stop(1);
                }
                // The running back-end is marked old and told to end its stream, and then the
                // started replacement takes over. Frames stay blocked until onEndOfStream clears
                // oldConsumer.
                this.oldConsumer = consumer;
                this.consumer.signalEos();
                this.consumer = this.newConsumer;
                this.newConsumer = null;
            }
        } else {
            if (config.getBitrate() != 0 && config.getBitrate() != currBitrate) {
                setAudioEncoderId(config.getBitrate());
            }
            if (config.getFps() != 0 && config.getFps() != currFps) {
                setFps(config.getFps());
            }
            if (config.getKeyinterval() != 0 && config.getKeyinterval() != currInterval) {
                setKeyInterval(config.getKeyinterval());
            }
        }
    }

    private SecondaryFrameConsumer getAudioEncoderId() {
        // Each build reads the current merged config. It replaces the preset display rotation with
        // this encoder's value and sets orientation and bitrate mode, which fromVEConfig leaves
        // unset.
        final SecondaryFrameConsumer.Config encoderConfig = SecondaryFrameConsumer.Config
                .fromVEConfig(config)
                .setOrientation(orientation)
                .setDisplayRotation(displayRotation)
                .setBitrateMode(config.getBitrateMode())
                .build();
        SecondaryFrameConsumer consumer;
        // Modes 1, 2, 6, 7, 9 and 10 get a back-end chosen by codec API level; any other mode gets
        // an EventForwardingEncoder.
        if (mode == 1
                || mode == 2
                || mode == 6
                || mode == 7
                || mode == 9
                || mode == 10
        ) {
            final int apiLevel = DeviceUtil.codecApiLevel(appContext);
            // Modes 7 and 10 always use the buffer-input back-end, whatever the API level. On API
            // 21 and 19, modes 1 and 2 need an EglBase14 shared context and get null without one,
            // while modes 6 and 9 build without a shared context. For example, mode 2 on API 19
            // with another context type gets null, and any API level other than 16, 19 or 21 also
            // gets null.
            if (apiLevel == VERSION_CODES.JELLY_BEAN || mode == 7 || mode == 10) {
                consumer = new MediaCodecConsumerV16(frameStamper, encoderConfig, inputYuvFormat, this);
            } else if (apiLevel == VERSION_CODES.LOLLIPOP) {
                if (mode != 1 && mode != 2) {
                    consumer = new Api21MediaEncoder(frameStamper, encoderConfig, null, this,
                            false, false, config.getFormat());
                } else {
                    if (sharedContext instanceof com.ixnefen.third_party.EglBase14.Context) {
                        consumer = new Api21MediaEncoder(frameStamper, encoderConfig, (com.ixnefen.third_party.EglBase14.Context) sharedContext, this,
                                needRotateDisplay, frameTransform, config.getFormat());
                    } else {
                        consumer = null;
                    }
                }
            } else if (apiLevel == VERSION_CODES.KITKAT) {
                if (mode == 1 || mode == 2) {
                    if (sharedContext instanceof com.ixnefen.third_party.EglBase14.Context) {
                        consumer = new Api19MediaEncoder(frameStamper, encoderConfig, (com.ixnefen.third_party.EglBase14.Context) sharedContext, this,
                                needRotateDisplay, false);
                    } else {
                        consumer = null;
                    }
                } else {
                    consumer = new Api19MediaEncoder(frameStamper, encoderConfig, null, this, false, false);
                }
            } else {
                consumer = null;
            }
            // Only a back-end that was actually built receives the last known source size.
            if (consumer != null) {
                consumer.setInputSize(sourceWidth, sourceHeight);
            }
            // Set to the configured fps even when no back-end could be built.
            Transcoder.sMeasuredFrameRate = encoderConfig.getFps();
        } else {
            consumer = new EventForwardingEncoder(encoderConfig);
        }
        return consumer;
    }

    public void setEventListener(TranscoderCallbacks.VideoEncoderEvents eventListener) {
        // Only an EventForwardingEncoder takes the listener. A back-end built later by a restart
        // starts without it unless this is called again.
        if (consumer instanceof EventForwardingEncoder) {
            ((EventForwardingEncoder) consumer).setEventListener(eventListener);
        }
    }
}
