/*
 * Holds one immutable set of audio, video and push parameters that
 * TranscoderConfigV2.SinkFormat.toPushConfig builds from a sink and its source, and that
 * SetPushConfigInterface.add and reset pass along for a psl_id. Every field is final and is set
 * once by the single positional constructor, and the getters return the fields unchanged. The int
 * constants name the values expected in the type, video format, transmit type and audio encoder
 * fields.
 */
package com.ixnefen.transcoder;

@SuppressWarnings("ALL")
public final class PushConfig {

    /**
     * Value for mType. TranscoderConfigV2.SINK_TYPE_STREAMING and SINK_TYPE_RECORDING use the same
     * numbers, so toPushConfig can pass SinkFormat.type() straight through.
     */
    public static final int TYPE_STREAMING = 0;

    public static final int TYPE_RECORDING = 1;

    /**
     * Values for mFormat. toPushConfig picks NONE for modes 4 and 8. It picks H265 or VP9 only
     * when that codec is both requested and reported supported, and H264 in every other case.
     */
    public static final int FORMAT_VIDEO_NONE = 0;

    public static final int FORMAT_VIDEO_H264 = 1;

    public static final int FORMAT_VIDEO_H265 = 2;

    public static final int FORMAT_VIDEO_VP9 = 3;


    /**
     * Values for mTxType; toPushConfig passes TX_TYPE_SINGLE_PATH.
     */
    public static final int TX_TYPE_SINGLE_PATH = 0;

    public static final int TX_TYPE_MULTI_PATH = 1;

    /**
     * Values for mAEncoderType. In toPushConfig each value fixes mASamplesPerFrame: 1024 for AAC,
     * 2048 for both HE-AAC kinds and 240 for Opus. Any other value keeps the starting 1024.
     */
    public static final int A_ENCODER_AAC = 11;

    /**
     * HE-AAC audio encoder type.
     */
    public static final int A_ENCODER_HEAAC = 12;

    public static final int A_ENCODER_HEAAC_V2 = 13;

    public static final int A_ENCODER_OPUS = 14;

    final int mType;

    final int mTxType;

    final int mFormat;


    /**
     * Delay limit in milliseconds, filled from SinkFormat.maxDelayThreshold (3000 by default).
     */
    final int mDelayMs;


    /**
     * audio sampleRate.
     */
    final int mASampleRate;

    /**
     * audio channel num.
     */
    final int mAChannelNum;

    /**
     * audio element size.
     */
    final int mAElementSize;

    final int mAEncoderType;

    /**
     * the audio bitrate used by the encoder。
     */
    final int mABitrate;

    /**
     * the number of samples in a frame。
     */
    final int mASamplesPerFrame;

    /**
     * Output frame size after getOutputSize rounds and bounds it. toPushConfig swaps width and
     * height here when the source orientation is not 0.
     */
    final int mVWidth;

    final int mVHeight;

    /**
     * toPushConfig sets both ratio parts to 1.
     */
    final int mVRatioWidth;

    final int mVRatioHeight;

    /**
     * Target video bitrate from SinkFormat.bitRate, 800 by default. The two adjust ratios come
     * from bitRateMinPercent (50) and bitRateMaxPercent (120), the percentages of this value.
     */
    final int mVBitrate;

    final int mAdjustBrMinRatio;

    final int mAdjustBrMaxRatio;

    /**
     * Frame rate from SourceFormat.fps (25 by default), with mAdjustFpsMinRatio taken from
     * fpsMinPercent (40 by default).
     */
    final int mFps;

    final int mAdjustFpsMinRatio;

    /**
     * Filled from SourceFormat.iFrameInterval (2 by default). toPushConfig leaves mKeyintervalSec
     * at 0f.
     */
    final int mMaxKeyFrameInterval;

    /**
     * the interval length of the key frame in second
     */
    final float mKeyintervalSec;

    /**
     * toPushConfig passes 0 for both the profile and the B-frame flag.
     */
    final int mVEncProfile;

    final int mVEncBframeFlag;

    /**
     * Holds BITRATE_MODE_VBR (1) or BITRATE_MODE_CBR (2) once toPushConfig has applied its checks.
     */
    final int mVEncBitrateMode;

    /**
     * toPushConfig passes 0 here and for mAdjustQualityRatio.
     */
    final int mAdjustRcMode;

    final int mAdjustQualityRatio;

    final String mUrl;

    /**
     * toPushConfig passes an empty string.
     */
    final String mExtraInfo;

    /**
     * The arguments are purely positional and many neighbours are ints, so a swapped pair still
     * compiles. Callers such as toPushConfig must keep exactly this order. No argument is checked,
     * so zero, negative or null values are stored as given.
     */
    public PushConfig(int type, int txType, int format, int delayMs,
                      int aSampleRate, int aChannelNum, int aElementSize, int aEncoderType, int aBitrate, int aSamplesPerFrame,
                      int vWidth, int vHeight, int vRatioWidth, int vRatioHeight, int vBitrate, int adjustBrMinRatio, int adjustBrMaxRatio,
                      int fps, int adjustFpsMinRatio,
                      int maxKeyFrameInterval, float keyintervalSec,
                      int vEncProfile, int vEncBframeFlag, int vEncBitrateMode,
                      int adjustRcMode, int adjustQualityRatio, String url, String extraInfo) {
        this.mType = type;
        this.mTxType = txType;
        this.mFormat = format;

        this.mDelayMs = delayMs;

        this.mASampleRate = aSampleRate;
        this.mAChannelNum = aChannelNum;
        this.mAElementSize = aElementSize;
        this.mAEncoderType = aEncoderType;
        this.mABitrate = aBitrate;
        this.mASamplesPerFrame = aSamplesPerFrame;

        this.mVWidth = vWidth;
        this.mVHeight = vHeight;
        this.mVRatioWidth = vRatioWidth;
        this.mVRatioHeight = vRatioHeight;
        this.mVBitrate = vBitrate;
        this.mAdjustBrMinRatio = adjustBrMinRatio;
        this.mAdjustBrMaxRatio = adjustBrMaxRatio;
        this.mFps = fps;
        this.mAdjustFpsMinRatio = adjustFpsMinRatio;
        this.mMaxKeyFrameInterval = maxKeyFrameInterval;
        this.mKeyintervalSec = keyintervalSec;
        this.mVEncProfile = vEncProfile;
        this.mVEncBframeFlag = vEncBframeFlag;
        this.mVEncBitrateMode = vEncBitrateMode;
        this.mAdjustRcMode = adjustRcMode;
        this.mAdjustQualityRatio = adjustQualityRatio;
        this.mUrl = url;
        this.mExtraInfo = extraInfo;
    }

    /**
     * There are no setters, so an instance never changes after construction.
     */
    public int getType() {
        return this.mType;
    }

    public int getTxType() {
        return this.mTxType;
    }

    public int getFormat() {
        return this.mFormat;
    }

    public int getDelayMs() {
        return this.mDelayMs;
    }

    public int getASampleRate() {
        return this.mASampleRate;
    }

    public int getAChannelNum() {
        return this.mAChannelNum;
    }

    public int getAElementSize() {
        return this.mAElementSize;
    }

    public int getAEncoderType() {
        return this.mAEncoderType;
    }

    public int getABitrate() {
        return this.mABitrate;
    }

    public int getASamplesPerFrame() {
        return this.mASamplesPerFrame;
    }

    public int getVWidth() {
        return this.mVWidth;
    }

    public int getVHeight() {
        return this.mVHeight;
    }

    public int getVRatioWidth() {
        return this.mVRatioWidth;
    }

    public int getVRatioHeight() {
        return this.mVRatioHeight;
    }

    public int getVBitrate() {
        return this.mVBitrate;
    }

    public int getAdjustBrMinRatio() {
        return this.mAdjustBrMinRatio;
    }

    public int getAdjustBrMaxRatio() {
        return this.mAdjustBrMaxRatio;
    }

    public int getFps() {
        return this.mFps;
    }

    public int getAdjustFpsMinRatio() {
        return this.mAdjustFpsMinRatio;
    }

    public int getMaxKeyFrameInterval() {
        return this.mMaxKeyFrameInterval;
    }

    public float getKeyintervalSec() {
        return this.mKeyintervalSec;
    }

    public int getVEncProfile() {
        return this.mVEncProfile;
    }

    public int getVEncBframeFlag() {
        return this.mVEncBframeFlag;
    }

    public int getVEncBitrateMode() {
        return this.mVEncBitrateMode;
    }

    public int getAdjustRcMode() {
        return this.mAdjustRcMode;
    }

    public int getAdjustQualityRatio() {
        return this.mAdjustQualityRatio;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getExtraInfo() {
        return this.mExtraInfo;
    }

    /**
     * Lists every field, including mUrl, so any logged output carries the push URL in full.
     */
    @Override
    public String toString() {
        return "PushConfig{" +
                "mType=" + mType +
                ",mTxType=" + mTxType +
                ",mFormat=" + mFormat +
                ",mDelayMs=" + mDelayMs +
                ",mASampleRate=" + mASampleRate +
                ",mAChannelNum=" + mAChannelNum +
                ",mAElementSize=" + mAElementSize +
                ",mAEncoderType=" + mAEncoderType +
                ",mABitrate=" + mABitrate +
                ",mASamplesPerFrame=" + mASamplesPerFrame +
                ",mVWidth=" + mVWidth +
                ",mVHeight=" + mVHeight +
                ",mVRatioWidth=" + mVRatioWidth +
                ",mVRatioHeight=" + mVRatioHeight +
                ",mVBitrate=" + mVBitrate +
                ",mAdjustBrMinRatio=" + mAdjustBrMinRatio +
                ",mAdjustBrMaxRatio=" + mAdjustBrMaxRatio +
                ",mFps=" + mFps +
                ",mAdjustFpsMinRatio=" + mAdjustFpsMinRatio +
                ",mMaxKeyFrameInterval=" + mMaxKeyFrameInterval +
                ",mKeyintervalSec=" + mKeyintervalSec +
                ",mVEncProfile=" + mVEncProfile +
                ",mVEncBframeFlag=" + mVEncBframeFlag +
                ",mVEncBitrateMode=" + mVEncBitrateMode +
                ",mAdjustRcMode=" + mAdjustRcMode +
                ",mAdjustQualityRatio=" + mAdjustQualityRatio +
                ",mUrl=" + mUrl +
                ",mExtraInfo=" + mExtraInfo +
                '}';
    }
}
