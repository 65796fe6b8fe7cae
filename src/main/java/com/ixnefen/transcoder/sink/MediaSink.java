/*
 * Builds a sink through create, which configures the native library for either the packer or a
 * local recorder and, if any native step fails, reports error 1003 and returns null. Encoders then
 * deliver data through onFrame for native audio buffers, and through onData and onEncodedData for
 * Java arrays. Each callback routes by sinkType to the packer or recorder call and reports the
 * native return code with updatePushStatus keyed by id. onSizeChanged rebuilds the PushConfig with
 * a new resolution, pushes it to native code and updates the session. Two static seeds hand out
 * increasing source and encoder ids.
 */
package com.ixnefen.transcoder.sink;

import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PushConfig;
import com.ixnefen.transcoder.StreamingConfig;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.source.AudioRecordCapture;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

/**
 * Sends encoded audio and video either to the native packer (sinkType 0) or to a local recorder
 * (sinkType 1). For type 0, id is the packer session id. For type 1, it is the sink id.
 */
public class MediaSink implements MediaEncoder.FrameCallback, MediaEncoder.EncodedDataCallback {
  private static final String TAG = "MediaSink";
  /**
   * Seeds are only advanced through the synchronized next methods; the first nextSourceId returns
   * 1073741824 and the first nextEncoderId returns 1610612736.
   */
  private static int sourceIdSeed = 1073741823;
  private static int encoderIdSeed = 1610612735;
  private final int sinkType;
  private final int tcsMode;
  // packer session id for online sinks, sink id for local recording
  private final int id;
  /**
   * 0 for packer sinks; a recorder handle from recordInit otherwise.
   */
  private final long recordHandle;
  private final int videoSourceId;
  private final int audioSourceId;
  private final ThrottleLogger videoThrottle = new ThrottleLogger(125);
  private final ThrottleLogger audioThrottle = new ThrottleLogger(AudioRecordCapture.LOG_THROTTLE);
  /**
   * Not final because onSizeChanged swaps in a rebuilt config.
   */
  private PushConfig config;
  private StreamingConfig session;
  private int videoEncoderId;
  private int audioEncoderId;

  public MediaSink(int sinkType, int tcsMode, int id, long recordHandle, int videoSourceId,
      int audioSourceId,
      PushConfig config, StreamingConfig session) {
    this.sinkType = sinkType;
    this.tcsMode = tcsMode;
    this.id = id;
    this.recordHandle = recordHandle;
    this.videoSourceId = videoSourceId;
    this.audioSourceId = audioSourceId;
    this.config = config;
    this.session = session;
  }

  /**
   * Static synchronized, so concurrent callers on any instance get distinct values.
   */
  public synchronized static int nextSourceId() {
    return ++sourceIdSeed;
  }

  public synchronized static int nextEncoderId() {
    return ++encoderIdSeed;
  }

  public static MediaSink create(int sinkType, int requestedId, int tcsMode, int videoSourceId,
      int audioSourceId,
      StreamingConfig streamingConfig, PushConfig config) {
    PSLog.s(TAG, "create sink " + LogUtil.sinkType(sinkType) + " " + LogUtil.tcsMode(tcsMode) + ", vsrc "
        + videoSourceId + ", asrc " + audioSourceId + " " + config);
    // A sinkType other than 0 or 1 matches no case and returns null without an error report.
    MediaSink mediaSink = null;
    switch (sinkType) {
      case 0: {
        // Audio parameters are set first; a non-zero result aborts before any packer setup.
        int ret = PSJNILib.setAudioParam(
            config.getABitrate(),
            config.getASampleRate(),
            config.getAChannelNum(),
            config.getAElementSize(),
            config.getAEncoderType()
        );
        if (ret != 0) {
          Transcoder.onError(new RuntimeException("PSJNILib.setAudioParam fail: " + ret),
              1003);
          return null;
        }
        PSJNILib.setPackerParam(
            config.getDelayMs(),
            config.getTxType(),
            config.getUrl(),
            config.getAdjustBrMaxRatio(),
            config.getAdjustBrMinRatio(),
            config.getAdjustFpsMinRatio()
        );
        int sessionId = PSJNILib.initEncoderPacker(
            0,
            config.getFormat(),
            config.getVWidth(),
            config.getVHeight(),
            config.getVRatioWidth(),
            config.getVRatioHeight(),
            config.getVBitrate(),
            config.getFps(),
            config.getMaxKeyFrameInterval()
        );
        // A negative session id means failure. A valid one becomes id, and recordHandle stays 0
        // for this type.
        if (sessionId < 0) {
          Transcoder.onError(new RuntimeException("initEncoderPacker fail: " + sessionId),
              1003);
          return null;
        }
        mediaSink = new MediaSink(sinkType, tcsMode, sessionId, 0, videoSourceId, audioSourceId,
            config, streamingConfig);
        break;
      }
      case 1: {
        long recordHandle = PSJNILib.recordInit(
            -1,
            1,
            config.getVWidth(),
            config.getVHeight(),
            config.getVBitrate(),
            config.getFps(),
            config.getMaxKeyFrameInterval(),
            config.getABitrate(),
            config.getASampleRate(),
            config.getAChannelNum(),
            config.getAEncoderType()
        );
        // A zero handle means recordInit failed, so nothing was created that needs releasing.
        if (recordHandle == 0) {
          Transcoder.onError(new RuntimeException("recordInit fail"), 1003);
          return null;
        }
        int ret = PSJNILib.recordStart(
            recordHandle,
            streamingConfig.getSinkFormat().localRecordPath(),
            streamingConfig.getSinkFormat().localRecordResetSize()
        );
        if (ret != 0) {
          // Releases the handle created above before reporting, since no sink will own it.
          PSJNILib.recordRelease(recordHandle);
          Transcoder.onError(new RuntimeException("PSJNILib.recordStart fail: " + ret),
              1003);
          return null;
        }
        // -1 asks for a fresh id from the source seed, e.g. requestedId 5 is kept as is while -1
        // yields the next sourceIdSeed value.
        int id = requestedId != -1 ? requestedId : MediaSink.nextSourceId();
        mediaSink = new MediaSink(sinkType, tcsMode, id, recordHandle, videoSourceId,
            audioSourceId,
            config, streamingConfig);
        break;
      }
    }
    return mediaSink;
  }

  public int getSinkType() {
    return sinkType;
  }

  public int getTcsMode() {
    return tcsMode;
  }

  public int getId() {
    return id;
  }

  public int getSourceId() {
    return videoSourceId;
  }

  public int getAudioSourceId() {
    return audioSourceId;
  }

  public int getVideoEncoderId() {
    return videoEncoderId;
  }

  public void setVideoEncoderId(int videoEncoderId) {
    this.videoEncoderId = videoEncoderId;
  }

  public int getAudioEncoderId() {
    return audioEncoderId;
  }

  public void setAudioEncoderId(int audioEncoderId) {
    this.audioEncoderId = audioEncoderId;
  }

  public void setSession(StreamingConfig session) {
    this.session = session;
  }

  /**
   * Reads the current session, so it reflects any session replaced through setSession.
   */
  public boolean usesJavaAudioEncoder() {
    return session.getSinkFormat().useJavaAudioEncoder();
  }

  public PushConfig getConfig() {
    return config;
  }

  public StreamingConfig getSession() {
    return session;
  }

  public void release() {
    // Recorder sinks free their handle; any other type calls releaseEncoderPacker.
    if (sinkType == 1) {
      PSJNILib.recordRelease(recordHandle);
    } else {
      PSJNILib.releaseEncoderPacker(1);
    }
  }

  @Override
  public void onFrame(long audioStream, long buffer, int len, long timestamp,
      long captureNanoSecond, long presentationNanoSecond) {
    if (audioThrottle.log()) {
      PSLog.s(TAG,
          LogUtil.sinkType(sinkType)
              + " " + hashCode() + " send " + audioThrottle.occurs() + " audio frames @ " + id
              + ", ts " + timestamp);
    }
    // Types other than 0 and 1 drop the frame silently, with only the throttled log.
    switch (sinkType) {
      case 0: {
        // The N variants take the buffer as a native address plus length rather than a Java array.
        int ret = PSJNILib
            .encodeFrameN(buffer, len, 1, timestamp, captureNanoSecond, presentationNanoSecond);
        // Push status is keyed by id, the session id or the recording sink id.
        Transcoder.updatePushStatus(id, ret);
        break;
      }
      case 1: {
        int ret = PSJNILib
            .recordSampleN(recordHandle, buffer, len, 1, timestamp, captureNanoSecond,
                presentationNanoSecond);
        Transcoder.updatePushStatus(id, ret);
        break;
      }
    }
  }

  @Override
  public void onData(byte[] buffer, int len, long timestamp, long captureNanoSecond,
      long presentationNanoSecond) {
    int ret;
    // Only type 1 goes to the recorder here; every other type, including unknown ones, goes to
    // encodeFrame, unlike the switches in onFrame and onEncodedData.
    if (sinkType == 1) {
      ret = PSJNILib.recordSample(recordHandle, buffer, len, 1, timestamp, captureNanoSecond,
          presentationNanoSecond);
    } else {
      ret = PSJNILib
          .encodeFrame(buffer, len, 1, timestamp, captureNanoSecond, presentationNanoSecond);
    }
    Transcoder.updatePushStatus(id, ret);
  }

  @Override
  public void onEncodedData(byte[] buf, int len, int count, long timestamp, long captureTime,
      long presentationNanoSecond) {
    if (videoThrottle.log()) {
      PSLog.s(TAG,
          LogUtil.sinkType(sinkType)
              + " " + hashCode() + " send " + videoThrottle.occurs() + " video frames @ " + id
              + ", ts " + timestamp);
    }
    switch (sinkType) {
      case 0: {
        // count is passed through unchanged, whereas the audio paths always pass 1.
        int ret = PSJNILib.encodeFrame(buf, len, count, timestamp, captureTime,
            presentationNanoSecond);
        Transcoder.updatePushStatus(id, ret);
        break;
      }
      case 1: {
        int ret = PSJNILib.recordSample(recordHandle, buf, len, count, timestamp, captureTime,
            presentationNanoSecond);
        Transcoder.updatePushStatus(id, ret);
        break;
      }
    }
  }

  public void onSizeChanged(int width, int height) {
    // Copies every field of the current config except width and height, which take the new values.
    PushConfig newConfig = new PushConfig(config.getType(), config.getTxType(), config.getFormat(),
        config.getDelayMs(), config.getASampleRate(),
        config.getAChannelNum(), config.getAElementSize(), config.getAEncoderType(),
        config.getABitrate(), config.getASamplesPerFrame(), width,
        height, config.getVRatioWidth(), config.getVRatioHeight(), config.getVBitrate(),
        config.getAdjustBrMinRatio(), config.getAdjustBrMaxRatio(),
        config.getFps(), config.getAdjustFpsMinRatio(), config.getMaxKeyFrameInterval(),
        config.getKeyintervalSec(), config.getVEncProfile(),
        config.getVEncBframeFlag(), config.getVEncBitrateMode(), config.getAdjustRcMode(),
        config.getAdjustQualityRatio(), config.getUrl(),
        config.getExtraInfo());
    // Only bitrate, size, frame rate, key-frame interval and the adjustment settings are pushed to
    // native code; the audio fields stay as first configured.
    PSJNILib.resetConfig(
        newConfig.getVBitrate(),
        newConfig.getVWidth(),
        newConfig.getVHeight(),
        newConfig.getFps(),
        newConfig.getMaxKeyFrameInterval(),
        newConfig.getAdjustFpsMinRatio(),
        newConfig.getAdjustBrMinRatio(),
        newConfig.getAdjustBrMaxRatio(),
        newConfig.getAdjustRcMode(),
        newConfig.getAdjustQualityRatio()
    );
    // The new config is stored only after the native reset has been issued, so getConfig reports
    // the size just applied.
    config = newConfig;
    // Keeps the session's resolution in step with the config for code reading it through
    // getSession.
    session.setResolution(width, height);
  }

  @Override
  public String toString() {
    return "MediaSink{"
        + ", mMode=" + LogUtil.tcsMode(tcsMode)
        + ", mId=" + id
        + ", mVideoSourceId=" + videoSourceId
        + ", mAudioSourceId=" + audioSourceId
        + ", mVideoEncoderId=" + videoEncoderId
        + ", mAudioEncoderId=" + audioEncoderId
        + '}';
  }
}
