/*
 * Describes one capture source and its output sinks as immutable values, and turns a sink into the
 * PushConfig that SetPushConfigInterface receives. SourceFormat.builder supplies defaults. Its
 * build step swaps the default camera when CameraUtil finds none for the requested one, and caps
 * the preview at 640x480 on codec API level 16. SinkFormat.toPushConfig combines a sink, its
 * SourceFormat and the preview size. It picks samples per audio frame, a bitrate mode, a video
 * format and an output size from getOutputSize, then fills PushConfig in constructor order. The
 * top-level config with mode, sourceFormat and sinkFormats is deprecated.
 */
package com.ixnefen.transcoder;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.ixnefen.third_party.CameraUtil;
import com.ixnefen.transcoder.encoder.AvcEncoderBase;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.FrameSize;

import java.util.List;

/**
 * Configuration for the source (camera and microphone) and sinks (streaming destinations).
 */
@AutoValue
public abstract class TranscoderConfigV2 {
    /**
     * Values for SourceFormat.videoType; builder() starts with VIDEO_TYPE_CAMERA.
     */
    public static final int VIDEO_TYPE_CAMERA = 1;
    public static final int VIDEO_TYPE_SCREEN = 2;
    public static final int VIDEO_TYPE_SCREEN_WITH_CAMERA_PREVIEW = 3;

    /**
     * These match PushConfig.TYPE_STREAMING and TYPE_RECORDING, because toPushConfig copies type()
     * into PushConfig unchanged.
     */
    public static final int SINK_TYPE_STREAMING = 0;
    public static final int SINK_TYPE_RECORDING = 1;

    /**
     * Values for SinkFormat.videoEncoderType. toPushConfig falls back to H264 whenever HEVC or VP9
     * is not reported supported.
     */
    public static final int VIDEO_CODEC_AVC = 1;
    public static final int VIDEO_CODEC_HEVC = 2;
    public static final int VIDEO_CODEC_VP9 = 3;

    /**
     * Values for SinkFormat.bitrateMode. toPushConfig turns any other value into VBR.
     */
    public static final int BITRATE_MODE_VBR = 1;
    public static final int BITRATE_MODE_CBR = 2;

    /**
     * Preview caps that SourceFormat.Builder.build applies when codecApiLevel is 16.
     */
    public static final int PREVIEW_WIDTH_MAX_V16 = 640;
    public static final int PREVIEW_HEIGHT_MAX_V16 = 480;

    /**
     * Output caps that getOutputSize applies when isV16MediaApiSupported is true.
     */
    public static final int OUTPUT_WIDTH_MAX_V16 = 640;
    public static final int OUTPUT_HEIGHT_MAX_V16 = 368;

    /**
     * Output floor that getOutputSize applies for Intel encoders or devices limited to 256x192 and
     * up.
     */
    public static final int OUTPUT_WIDTH_MIN_INTEL = 256;
    public static final int OUTPUT_HEIGHT_MIN_INTEL = 192;

    /**
     * Values for SourceFormat.audioCaptureMode; NORMAL is the default.
     */
    public static final int AUDIO_CAPTURE_MODE_NORMAL = 1;
    public static final int AUDIO_CAPTURE_MODE_HP = 2;

    @Deprecated
    public abstract int mode();

    /**
     * Audio and video sources, such as camera and microphone.
     */
    @Deprecated
    public abstract SourceFormat sourceFormat();

    /**
     * Settings for each streaming destination.
     */
    @Deprecated
    public abstract List<SinkFormat> sinkFormats();

    @Deprecated
    public static Builder builder() {
        // Starts the deprecated builder with mode 1.
        return new ImmutableTranscoderConfigV2.ImmutableTranscoderConfigV2Builder().mode(1);
    }

    @Deprecated
    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder sourceFormat(SourceFormat sourceFormat);
        public abstract Builder sinkFormats(List<SinkFormat> sinkFormats);
        public abstract TranscoderConfigV2 build();
        public abstract Builder mode(int mode);
    }

    @AutoValue
    public static abstract class SourceFormat {
        /**
         * The type of the video source.
         */
        public abstract int videoType();

        /**
         * Nullable, and builder() does not set it, so it stays null unless a caller supplies it.
         */
        public abstract @Nullable Intent mediaProjectionPermissionResultData();

        /**
         * The camera used by default when the video source is the camera.
         */
        public abstract int defaultCamera();

        public abstract int previewWidth();

        public abstract int previewHeight();

        public abstract int fps();

        public abstract int fpsMinPercent();

        /**
         * Nullable nested SourceFormat, likewise left unset by builder().
         */
        public abstract @Nullable SourceFormat screencastWithCameraPreviewFormat();

        /**
         * The interval between two I frames.
         */
        public abstract int iFrameInterval();

        public abstract boolean pzvtAsStamp();

        /**
         * toPushConfig keeps the output width and height for 0 and swaps them for any other value.
         * builder() sets no default here.
         */
        public abstract int orientation();

        public abstract int audioSampleRate();

        public abstract int audioChannelNum();

        public abstract int audioElementSize();

        public abstract boolean enableAudioAmplitude();

        public abstract float fixedGain();

        @Deprecated
        public abstract boolean enableAgc();

        public abstract int audioCaptureMode();

        abstract Builder toBuilder();

        /**
         * Defaults: camera 1, 1280x720 preview at 25 fps with a 40 percent minimum, I-frame
         * interval 2, and 48000 Hz mono audio with 2-byte samples. Later, build can still change
         * the camera and preview size.
         */
        public static Builder builder() {
            return new SourceFormatValue.SourceFormatBuilder()
                    .videoType(VIDEO_TYPE_CAMERA)
                    .defaultCamera(1)
                    .previewWidth(1280)
                    .previewHeight(720)
                    .fps(25)
                    .fpsMinPercent(40)
                    .iFrameInterval(2)
                    .pzvtAsStamp(false)
                    .audioCaptureMode(AUDIO_CAPTURE_MODE_NORMAL)
                    .audioSampleRate(48000)
                    .audioChannelNum(1)
                    .audioElementSize(2)
                    .enableAudioAmplitude(false)
                    .fixedGain(0)
                    .enableAgc(false);
        }

        /**
         * Returns a builder preloaded with every value of the given format, so one field can be
         * changed and the rest kept.
         */
        public static Builder builder(SourceFormat sourceFormat) {
            return sourceFormat.toBuilder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            /**
             * Package-private getters read back values already set, so build can adjust them
             * before autoBuild.
             */
            abstract int defaultCamera();
            public abstract Builder defaultCamera(int defaultCamera);

            abstract int previewWidth();
            public abstract Builder previewWidth(int previewWidth);

            abstract int previewHeight();
            public abstract Builder previewHeight(int previewHeight);

            public SourceFormat build() {
                // if intended camera is not available, switch to the other camera
                int defaultCamera = defaultCamera();
                // When findCamera returns null, camera 1 becomes 0 and any other value becomes 1.
                // For example, a missing 0 becomes 1 and a requested 5 also becomes 1. The
                // replacement camera is not checked again.
                if (CameraUtil.findCamera(defaultCamera) == null) {
                    defaultCamera = defaultCamera == 1 ? 0 : 1;
                }
                // On codec API level 16 each dimension is capped on its own: 1280x720 becomes
                // 640x480, while 320x240 stays as it is. On other levels the preview size is left
                // untouched.
                return defaultCamera(defaultCamera)
                        .previewWidth(DeviceUtil.codecApiLevel(null) == 16
                                ? Math.min(PREVIEW_WIDTH_MAX_V16, previewWidth())
                                : previewWidth())
                        .previewHeight(DeviceUtil.codecApiLevel(null) == 16
                                ? Math.min(PREVIEW_HEIGHT_MAX_V16, previewHeight())
                                : previewHeight())
                        .autoBuild();
            }

            /**
             * Reached only through build, so every SourceFormat made by this builder has passed
             * the camera and size adjustments.
             */
            abstract SourceFormat autoBuild();

            public abstract Builder videoType(int videoType);

            public abstract Builder mediaProjectionPermissionResultData(@Nullable Intent intent);

            public abstract Builder fps(int fps);

            public abstract Builder fpsMinPercent(int percent);

            public abstract Builder screencastWithCameraPreviewFormat(
                    @Nullable SourceFormat screencastWithCameraPreviewFormat);

            public abstract Builder iFrameInterval(int iFrameInterval);

            public abstract Builder pzvtAsStamp(boolean enable);

            @Deprecated
            public abstract Builder enableAgc(boolean enable);

            public abstract Builder enableAudioAmplitude(boolean enable);

            public abstract Builder orientation(int orientation);

            public abstract Builder audioSampleRate(int sampleRate);

            public abstract Builder audioChannelNum(int channelNum);

            public abstract Builder audioElementSize(int elementSize);

            public abstract Builder fixedGain(float gain);

            public abstract Builder audioCaptureMode(int mode);
        }
    }

    @AutoValue
    public static abstract class SinkFormat {
        /**
         * Defaults: a streaming sink at 800x448 using AVC, VBR at 800 with a 50 to 120 percent
         * range, a 3000 ms delay limit, AAC at 48000, and an empty push URL and record path.
         */
        public static Builder builder() {
            return new ImmutableSinkFormat.ImmutableSinkFormatBuilder()
                    .type(SINK_TYPE_STREAMING)
                    .outputWidth(800)
                    .outputHeight(448)
                    .inputYuvFormat(1)
                    .autoTransformation(true)
                    .enableAvcHighProfile(false)
                    .videoEncoderType(VIDEO_CODEC_AVC)
                    .bitrateMode(BITRATE_MODE_VBR)
                    .bitRate(800)
                    .bitRateMaxPercent(120)
                    .bitRateMinPercent(50)
                    .maxDelayThreshold(3000)
                    .audioEncodeBitrate(48000)
                    .audioEncoderType(PushConfig.A_ENCODER_AAC)
                    .useJavaAudioEncoder(true)
                    .pushUrl("")
                    .localRecordPath("")
                    .localRecordResetSize(0);
        }

        public abstract int type();

        public abstract int outputWidth();

        public abstract int outputHeight();

        public abstract int inputYuvFormat();

        public abstract boolean autoTransformation();

        public abstract int bitrateMode();

        public abstract int bitRate();

        /**
         * The percent of the maximum bitrate to {@link #bitRate()}.
         */
        public abstract int bitRateMaxPercent();

        public abstract int bitRateMinPercent();

        /**
         * Copied into PushConfig as the delay in milliseconds.
         */
        public abstract int maxDelayThreshold();

        public abstract String pushUrl();

        public abstract String localRecordPath();

        public abstract int localRecordResetSize();

        public abstract boolean enableAvcHighProfile();

        public abstract int audioEncoderType();

        public abstract int audioEncodeBitrate();

        public abstract boolean useJavaAudioEncoder();

        public abstract int videoEncoderType();

        public abstract Builder toBuilder();

        /**
         * Rounds each desired and preview dimension to a multiple of 16 with roundToMultiple and
         * keeps the smaller of each pair, so the output never exceeds the rounded preview. On the
         * V16 path the result is also capped at 640x368. For example, if rounding leaves 800x448
         * and 1280x720, V16 gives 640x368 and the other path gives 800x448.
         */
        public static FrameSize getOutputSize(int previewWidth, int previewHeight,
                                              int desiredOutputWidth, int desiredOutputHeight,
                                              boolean isV16MediaApiSupported,
                                              boolean isIntelEncoder) {
            FrameSize frameSize;
            if (isV16MediaApiSupported) {
                int width = Math.min(Math.min(OUTPUT_WIDTH_MAX_V16, AvcEncoderBase.roundToMultiple(desiredOutputWidth, 16)), AvcEncoderBase.roundToMultiple(previewWidth, 16));
                int height = Math.min(Math.min(OUTPUT_HEIGHT_MAX_V16, AvcEncoderBase.roundToMultiple(desiredOutputHeight, 16)), AvcEncoderBase.roundToMultiple(previewHeight, 16));
                frameSize = new FrameSize(width, height);
            } else {
                frameSize = new FrameSize(Math.min(AvcEncoderBase.roundToMultiple(desiredOutputWidth, 16), AvcEncoderBase.roundToMultiple(previewWidth, 16)),
                        Math.min(AvcEncoderBase.roundToMultiple(desiredOutputHeight, 16), AvcEncoderBase.roundToMultiple(previewHeight, 16)));
            }
            // The Intel floor is applied after every cap, so it can push a size past the preview
            // or the V16 cap. For example, 240x176 becomes 256x192.
            if (isIntelEncoder) {
                frameSize = new FrameSize(Math.max(OUTPUT_WIDTH_MIN_INTEL, frameSize.getWidth()),
                        Math.max(OUTPUT_HEIGHT_MIN_INTEL, frameSize.getHeight()));
            }
            return frameSize;
        }

        /**
         * The result depends on device checks as well as the sink: CBR support, HEVC or VP9
         * support, and the Intel or minimum-resolution encoder flags.
         */
        public PushConfig toPushConfig(int mode, int previewWidth, int previewHeight,
                                  boolean isV16MediaApiSupported, SourceFormat sourceFormat) {
            // Any audio encoder type outside the four cases keeps 1024 samples per frame.
            int nbSamples = 1024;
            switch (audioEncoderType()) {
                case PushConfig.A_ENCODER_AAC:
                    nbSamples = 1024;
                    break;
                case PushConfig.A_ENCODER_HEAAC:
                case PushConfig.A_ENCODER_HEAAC_V2:
                    nbSamples = 2048;
                    break;
                case PushConfig.A_ENCODER_OPUS:
                    nbSamples = 240;
                    break;
            }

            // An unknown mode becomes VBR. When DeviceUtil.disableCbr reports true, CBR is also
            // replaced by VBR.
            int bitrateMode = bitrateMode();
            if (bitrateMode != TranscoderConfigV2.BITRATE_MODE_VBR
                    && bitrateMode != TranscoderConfigV2.BITRATE_MODE_CBR) {
                bitrateMode = TranscoderConfigV2.BITRATE_MODE_VBR;
            }
            if (DeviceUtil.disableCbr()) {
                bitrateMode = TranscoderConfigV2.BITRATE_MODE_VBR;
            }

            int videoFmt;
            switch (mode) {
                // these modes carry no encoded video
                case 4:
                case 8:
                    videoFmt = PushConfig.FORMAT_VIDEO_NONE;
                    break;
                default:
                    // HEVC or VP9 needs both the request and isCodecSupported. Any other
                    // videoEncoderType, supported or not, yields H264.
                    if (videoEncoderType() == TranscoderConfigV2.VIDEO_CODEC_HEVC
                            && AvcEncoderBase.isCodecSupported(TranscoderConfigV2.VIDEO_CODEC_HEVC)) {
                        videoFmt = PushConfig.FORMAT_VIDEO_H265;
                    } else if (videoEncoderType() == TranscoderConfigV2.VIDEO_CODEC_VP9
                            && AvcEncoderBase.isCodecSupported(TranscoderConfigV2.VIDEO_CODEC_VP9)) {
                        videoFmt = PushConfig.FORMAT_VIDEO_VP9;
                    } else {
                        videoFmt = PushConfig.FORMAT_VIDEO_H264;
                    }
                    break;
            }

            // Either device check turns on the 256x192 floor in getOutputSize.
            FrameSize size = getOutputSize(previewWidth, previewHeight,
                    outputWidth(), outputHeight(), isV16MediaApiSupported,
                    DeviceUtil.isIntelEncoder() || DeviceUtil.codecLimitMinResolution256x192());
            int width, height;
            // Orientation 0 keeps the size as it is. Any other value swaps it, so 800x448 is sent
            // as width 448 and height 800.
            if (sourceFormat.orientation() == 0) {
                width = size.getWidth();
                height = size.getHeight();
            } else {
                width = size.getHeight();
                height = size.getWidth();
            }

            // The arguments follow PushConfig's constructor order. The literal values are the
            // ratio parts 1 and 1, key interval 0f, profile and B-frame flag 0, rate-control mode
            // and quality ratio 0, and an empty extra-info string.
            return new PushConfig(
                    type(),
                    /*txType*/PushConfig.TX_TYPE_SINGLE_PATH,
                    videoFmt,
                    maxDelayThreshold(),
                    sourceFormat.audioSampleRate(),
                    sourceFormat.audioChannelNum(),
                    sourceFormat.audioElementSize(),
                    audioEncoderType(),
                    audioEncodeBitrate(),
                    nbSamples,
                    width,
                    height,
                    1,
                    1,
                    bitRate(),
                    bitRateMinPercent(),
                    bitRateMaxPercent(),
                    sourceFormat.fps(),
                    sourceFormat.fpsMinPercent(),
                    sourceFormat.iFrameInterval(),
                    0f,
                    0,
                    0,
                    bitrateMode,
                    0,
                    0,
                    pushUrl(),
                    ""
            );
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder type(int type);

            public abstract Builder outputWidth(int outputWidth);

            public abstract Builder outputHeight(int outputHeight);

            public abstract Builder inputYuvFormat(int inputYuvFormat);

            public abstract Builder autoTransformation(boolean shouldCrop);

            public abstract Builder bitrateMode(int bitrateMode);

            public abstract Builder bitRate(int bitRate);

            public abstract Builder bitRateMaxPercent(int percent);

            public abstract Builder bitRateMinPercent(int percent);

            public abstract Builder maxDelayThreshold(int maxDelayThreshold);

            public abstract Builder pushUrl(String pushUrl);

            public abstract Builder localRecordPath(String localRecordPath);

            public abstract Builder localRecordResetSize(int localRecordResetSize);

            public abstract Builder enableAvcHighProfile(boolean enable);

            public abstract Builder audioEncoderType(int audioEncoderType);

            public abstract Builder audioEncodeBitrate(int audioEncodeBitrate);

            public abstract Builder useJavaAudioEncoder(boolean useJavaAudioEncoder);

            public abstract Builder videoEncoderType(int videoEncoderType);

            public abstract SinkFormat build();
        }

    }
}
