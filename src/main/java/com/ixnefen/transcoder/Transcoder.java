/*
 * Acts as the public front end of a capture, encode and push pipeline whose work is done by a
 * TranscoderCore. The static globalInit sets up the native libraries once. createTranscoder then
 * builds a preview FrameLayout, a ClockSource, a scheduled executor and the core, and makes the
 * new object the active instance that static entry points such as onError and createAudioEncoder
 * reach. Most setters record a value on the caller's thread and post the real work to the
 * executor, where it walks core.sources or core.encoders. Push statuses live in static maps keyed
 * by pslId; a once-a-second task compares each with its previous value and dispatches only changes
 * to the registered callbacks.
 */
package com.ixnefen.transcoder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.libaec.LibAecNative;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.consumer.PrimaryConsumerFactory;
import com.ixnefen.transcoder.consumer.SecondaryConsumerFactory;
import com.ixnefen.transcoder.encoder.AvcEncoderBase;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.encoder.VideoPreviewEncoder;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.preprocessor.IdlePreprocessor;
import com.ixnefen.transcoder.producer.FrameProducerFactory;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.source.AudioCaptureSource;
import com.ixnefen.transcoder.source.AudioRecordCapture;
import com.ixnefen.transcoder.source.BaseAudioSource;
import com.ixnefen.transcoder.source.CameraSource;
import com.ixnefen.transcoder.source.ExternalAudioSource;
import com.ixnefen.transcoder.source.ExternalVideoSource;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.source.ScreenCaptureSource;
import com.ixnefen.transcoder.source.VideoSource;
import com.ixnefen.transcoder.source.ViewVideoSource;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.EglSharedContext;
import com.ixnefen.transcoder.utils.ErrorCallbackDispatcher;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.PslId;
import com.ixnefen.transcoder.utils.SafeScheduledExecutor;
import com.ixnefen.transcoder.utils.ScreenshotTask;
import com.ixnefen.transcoder.utils.StatusCallbackDispatcher;
import com.ixnefen.transcoder.utils.ThreadedCallbacks;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * At most one instance is reachable from the static entry points at a time, through the instance
 * field; each factory call replaces it.
 */
public final class Transcoder {

  public static final String VERSION_CODES = "1.8.0.1-20181108-1700R";
  static final String TAG = "Transcoder";

  /**
   * Both timeouts are in milliseconds, so 8000 means eight seconds.
   */
  public static final long AUDIO_OP_TIMEOUT_MS = 8000L;
  public static final long VIDEO_OP_TIMEOUT_MS = 8000L;

  /**
   * Tcs mode: normal tcs mode
   */
  public static final int MODE_NORMAL = 1;
  /**
   * Tcs mode: video only
   */
  public static final int MODE_VIDEO_ONLY = 2;
  /**
   * Tcs mode: audio only
   */
  public static final int MODE_AUDIO_ONLY = 8;
  /**
   * Tcs mode: audio only
   * @deprecated use {@link #MODE_AUDIO_ONLY} instead
   */
  @Deprecated
  public static final int MODE_A_ONLY = MODE_AUDIO_ONLY;
  /**
   * These mode codes are passed on unchanged to setPreviewConfig, StreamingConfig, ViewVideoSource
   * and LogUtil.tcsMode; the code here never tests their values itself.
   */
  public static final int MODE_V_ENCODE_ONLY_TEX = 9;
  public static final int MODE_V_ENCODE_ONLY_YUV = 10;
  public static final int MODE_A_ENCODE_ONLY = 4;
  public static final int MODE_A_ENCODE_V_SEND = 5;
  public static final int MODE_AV_ENCODE_ONLY_TEX = 6;
  public static final int MODE_AV_ENCODE_ONLY_YUV = 7;

  /** Default I frame interval in seconds */
  public static final int DEFAULT_I_FRAME_INTERVAL = 2;
  /** Default aspect ratio width */
  public static final int DEFAULT_VIDEO_RATIO_WIDTH = 1;
  /** Default aspect ratio height */
  public static final int DEFAULT_VIDEO_RATIO_HEIGHT = 1;
  /** Default audio sample rate in Hz */
  public static final int DEFAULT_AUDIO_SAMPLE_RATE = 48000;
  /** Default audio bit rate */
  public static final int DEFAULT_AUDIO_BIT_RATE = 48000;
  /** Default channel count */
  public static final int DEFAULT_AUDIO_CHANNEL_NUM = 1;
  /** Default bytes per one audio sample */
  public static final int DEFAULT_AUDIO_ELEMENT_SIZE = 2;

  /**
   * Scale types reach encoders through setSourceSize; SCALE_TYPE_CUSTOM_VERTICAL_CROP is paired
   * with a start offset in setScreencastCustomCrop, while the other setters always pass 0.
   */
  public static final int SCALE_TYPE_FIT_XY = 1001;
  public static final int SCALE_TYPE_CENTER_CROP = 1002;
  public static final int SCALE_TYPE_CENTER_INSIDE = 1003;
  public static final int SCALE_TYPE_BOTTOM_CROP = 1005;
  public static final int SCALE_TYPE_TOP_CROP = 1004;
  public static final int SCALE_TYPE_CUSTOM_VERTICAL_CROP = 1006;

  /** Value represent back camera */
  public static final int CAMERA_FACE_BACK = 0;
  /** Value represent front camera */
  public static final int CAMERA_FACE_FRONT = 1;
  /** Select invalid camera  */
  @Deprecated public static final int CAMERA_FACE_NONE = 2;

  /**
   * The keep actions are separate bits (1 and 2), and STOP_ACTION_STOP_STREAMING is the value with
   * neither bit set; all of them are handed to core.stop.
   */
  public static final int STOP_ACTION_KEEP_AUDIO = 0x1;
  public static final int STOP_ACTION_KEEP_ALL = 0x2;

  public static final int STOP_ACTION_STOP_STREAMING = 0x0;

  /**
   * pushStatuses holds the latest status written by updatePushStatus for each pslId.
   * lastPushStatuses holds the value seen on the previous status check, and delayTooLarge holds
   * the previous over-threshold flag, so that only changes are reported. All three are static,
   * shared by every instance, and emptied together by clearPushStatus.
   */
  private static final SparseIntArray pushStatuses = new SparseIntArray(1);
  private static final SparseIntArray lastPushStatuses = new SparseIntArray(1);
  private static final SparseBooleanArray delayTooLarge = new SparseBooleanArray(1);

  /**
   * Set only after every native init step has returned, so if an earlier step throws, the flag
   * stays false and a later globalInit call runs the whole sequence again.
   */
  private static volatile boolean globalInitDone;

  /**
   * These static statistics are reset to zero by each constructor and copied into every Status.
   * sExpectBr is overwritten with the sink bit rate on each addStreaming.
   */
  public static volatile double sMeasuredFrameRate;
  public static volatile int sExpectBr;
  public static volatile int sTotalSendFrames;

  /**
   * Read and written only under the Transcoder.class lock, so static callers see either the old or
   * the new instance, never a half-published one.
   */
  private static volatile Transcoder instance;

  /**
   * This is either a new FrameLayout that the factory added to the caller's container, or the
   * wrapper supplied by an external video source.
   */
  final FrameLayout previewWrapper;
  /**
   * Setters post their work here so that core sources and encoders are changed from the executor
   * rather than from the caller's thread.
   */
  final ScheduledExecutorService executor;
  final StatusCallbackDispatcher statusCallbacks = new StatusCallbackDispatcher();
  volatile TranscoderCallbacks.MscStatusCallback mscStatusCallback;
  volatile boolean aecEnabled;
  volatile boolean muted;
  final List<StreamingConfig> pendingRequests = new ArrayList<>();

  private final TranscoderCore core;
  private final ClockSource timestamper;
  private final ErrorCallbackDispatcher errorCallbacks = new ErrorCallbackDispatcher();
  /**
   * Limits how often audio-encode progress is logged; it is reset when a stream is added while
   * nothing is streaming.
   */
  private final ThrottleLogger throttleLogger = new ThrottleLogger(AudioRecordCapture.LOG_THROTTLE);
  /**
   * Maps task id to task. A task counts as live only while it is in this map; cancel and
   * doScreenshot both delete it.
   */
  private final SparseArray<ScreenshotTask> screenshotTasks = new SparseArray<>();
  /**
   * Keyed by native encoder handle and always accessed while holding its own lock, because native
   * callbacks and create/destroy calls can arrive on different threads.
   */
  private final LongSparseArray<MediaEncoder.FrameCallback> audioEncoderCallbacks
      = new LongSparseArray<>(1);
  /**
   * Holds type-0 instant events posted while the core is not streaming, until
   * flushPendingInstantEvents sends or drops them.
   */
  private final List<String> pendingInstantEvents = new ArrayList<>();

  /**
   * Non-null exactly while the periodic status check is scheduled; startStatusCheck uses this to
   * avoid scheduling a second one.
   */
  private ScheduledFuture statusCheckFuture;

  /**
   * A delay counts as too large when it is greater than or equal to this value. With the default
   * Integer.MAX_VALUE, only a delay of exactly that value would qualify.
   */
  private int largeDelayThreshold = Integer.MAX_VALUE;

  /**
   * This is the sink format for the deprecated single-stream API; startStreaming copies it with
   * the push URL filled in.
   */
  @Deprecated
  private TranscoderConfigV2.SinkFormat legacySinkFormat;
  /** Use {@link #addStreaming(int, TranscoderConfigV2.SourceFormat, TranscoderConfigV2.SinkFormat)} instead */
  @Deprecated
  private volatile Future<Integer> legacyPslId;

  /**
   * The preview mode and format are reused by setExternalPreview, addSink and the deprecated
   * helpers that take no format of their own.
   */
  volatile TranscoderConfigV2.SourceFormat previewSourceFormat;
  volatile int previewTcsMode;
  int previewScaleType = Transcoder.SCALE_TYPE_CENTER_CROP;
  int streamingScaleType = Transcoder.SCALE_TYPE_CENTER_CROP;
  /**
   * This is the start offset of the custom screencast crop; setStreamingScaleType resets it to 0.
   */
  int screencastStartCrop;

  /**
   * Only createTranscoder calls this constructor. It zeroes the static statistics, so values left
   * by an earlier instance are lost.
   */
  private Transcoder(FrameLayout previewWrapper,
      TranscoderCore core,
      ClockSource timestamper,
      ScheduledExecutorService executor) {
    this.previewWrapper = previewWrapper;
    this.core = core;
    this.timestamper = timestamper;
    this.executor = executor;
    sMeasuredFrameRate = 0;
    sExpectBr = 0;
    sTotalSendFrames = 0;
    PSLog.s(TAG, "transcoder create " + hashCode() + ", ver " + VERSION_CODES);
  }

  /**
   * Fills in the built-in version string and then follows the same chain as the other overloads.
   */
  public static void globalInit(String groupId, int ndSelect) {
    globalInit(groupId, VERSION_CODES, ndSelect);
  }

  public static void globalInit(String groupId, String sdkVersion, int ndSelect) {
    globalInit(groupId, sdkVersion, ndSelect, "", 0);
  }

  /**
   * Passes a null Context, leaving DeviceUtil.getLogDir to decide the directory from logDirName
   * alone.
   */
  public static void globalInit(String groupId, String sdkVersion, int ndSelect, String logDirName, int enableStats) {
    globalInit(null, groupId, ndSelect, sdkVersion, logDirName, false, enableStats);
  }

  /**
   * Initializes the native push library, device info and the audio processing module, then loads
   * transcoder_jni and probes the encoders. A second call after success only logs and returns.
   */
  public static void globalInit(Context context, String groupId, int ndSelect, String sdkVersion, String logDirName,
      boolean logAtInternalStorage, int enableStats) {
    if (globalInitDone) {
      PSLog.s(TAG, "globalInit has been called before, return now.");
      return;
    }
    PSJNILib.GlobalInit(16384, groupId, DeviceUtil.getLogDir(context, logAtInternalStorage, logDirName), 2,
        DeviceUtil.getDeviceId(), groupId, sdkVersion, enableStats);
    PIiLiveBaseJNI.PI_set_device_info(DeviceUtil.getDeviceId(), groupId, sdkVersion);
    // The audio processing trace file is written as apm_trace.txt inside the same log directory
    // that was given to GlobalInit.
    LibAecNative.APMInit(0, DeviceUtil.getLogDir(context, logAtInternalStorage, logDirName) + "/apm_trace.txt");

    System.loadLibrary("transcoder_jni");

    // Must load jni library before calling native method.
    AvcEncoderBase.probeEncoderCapabilities();

    globalInitDone = true;

    PSLog.s(TAG, "transcoder version: " + VERSION_CODES + ", device id: " + DeviceUtil.getDeviceId()
        + ", groupId: " + groupId);
  }

  /**
   * Guarded by the class lock, shared with getPushStatus and clearPushStatus.
   */
  public static synchronized void updatePushStatus(int pslId, int status) {
    pushStatuses.put(pslId, status);
  }

  public static synchronized int getPushStatus(int pslId) {
    // Returns -1 for a pslId that has never been reported; dispatchStatus treats -1 as a capture
    // status.
    return pushStatuses.get(pslId, -1);
  }

  public static synchronized void clearPushStatus() {
    // setActiveInstance calls this, so a new instance never sees statuses or delay flags left over
    // from the previous one.
    pushStatuses.clear();
    lastPushStatuses.clear();
    delayTooLarge.clear();
  }

  public static void globalSetAndroidFeature(Context context) {
    PSJNILib.GlobalSetAndroidFeature(context);
  }

  public static Transcoder getTranscoder(ViewGroup viewContainer,
      int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat) {
    // Uses no external source, so the factory creates and attaches its own preview wrapper, and an
    // IdlePreprocessor is supplied.
    return createTranscoder(viewContainer, tcsMode, sourceFormat, null, new IdlePreprocessor());
  }

  /**
   * @param externalSource use external video source
   */
  public static Transcoder getTranscoder(ViewGroup viewContainer,
      int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      ExternalVideoSource externalSource) {
    return createTranscoder(viewContainer, tcsMode, sourceFormat, externalSource,
        new IdlePreprocessor());
  }

  public static Transcoder getTranscoder(ViewGroup viewContainer,
      int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      FramePreprocessor preprocessor) {
    return createTranscoder(viewContainer, tcsMode, sourceFormat, null, preprocessor);
  }

  /**
   * @param rotation not used
   * @param jointConfig use {@link #getTranscoder(ViewGroup, int, TranscoderConfigV2.SourceFormat)} instead
   */
  @Deprecated
  public static Transcoder getTranscoder(int rotation,
      ViewGroup viewContainer,
      TranscoderConfigV2 jointConfig,
      FrameProducerFactory producerFactory,
      PrimaryConsumerFactory primaryConsumerFactory,
      SecondaryConsumerFactory secondaryConsumerFactory) {
    // Only the preprocessor from primaryConsumerFactory and the mode, source format and first sink
    // format of jointConfig are read; rotation, producerFactory and secondaryConsumerFactory are
    // ignored.
    FramePreprocessor preprocessor = primaryConsumerFactory.getPreprocessor();
    Transcoder transcoder = getTranscoder(viewContainer, jointConfig.mode(),
        jointConfig.sourceFormat(), preprocessor);
    if (!jointConfig.sinkFormats().isEmpty()) {
      // Keeps the first sink format so that a later startStreaming can add a copy of it with a
      // URL.
      transcoder.legacySinkFormat = jointConfig.sinkFormats().get(0);
    }
    return transcoder;
  }

  private static Transcoder createTranscoder(ViewGroup viewContainer,
      int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      ExternalVideoSource externalSource,
      FramePreprocessor preprocessor) {

    PSLog.s(TAG, "getTranscoder: " + LogUtil.tcsMode(tcsMode) + ", " + sourceFormat);

    FrameLayout previewWrapper;
    // Without an external source, a fresh MATCH_PARENT FrameLayout is added to the container. With
    // one, its own wrapper is used and nothing is added to viewContainer.
    if (externalSource == null) {
      previewWrapper = new FrameLayout(viewContainer.getContext());
      viewContainer.addView(previewWrapper, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT));
    } else {
      previewWrapper = externalSource.getPreviewWrapper();
    }

    ClockSource timestamper = new ClockSource(1);
    SafeScheduledExecutor executor = new SafeScheduledExecutor(1);
    // The core receives the application context rather than the view's context, together with the
    // same executor and clock that the Transcoder keeps.
    TranscoderCore core = new TranscoderCore(viewContainer.getContext().getApplicationContext(),
        viewContainer, externalSource, preprocessor, executor, timestamper,
        sourceFormat.orientation());

    Transcoder transcoder = new Transcoder(previewWrapper, core, timestamper, executor);
    // The preview config is set before the instance is published, so setExternalPreview and
    // addSink already have a mode and format.
    transcoder.setPreviewConfig(tcsMode, sourceFormat);

    // These back-references are set after construction because the Transcoder constructor needs
    // the finished core.
    core.transcoder = transcoder;
    preprocessor.setTranscoder(transcoder);
    // Publishing the new instance also clears all static push statuses.
    setActiveInstance(transcoder);

    // A warning dialog is shown whenever any BuildConfig test switch is on; it does not block
    // creation.
    if (BuildConfig.TEST_AUDIO_CAP_STUCK
        || BuildConfig.TEST_FORCE_V16
        || BuildConfig.TEST_FORCE_NGL
        || BuildConfig.TEST_FORCE_VBR
        || BuildConfig.TEST_DUMP_YUV
        || BuildConfig.TEST_DUMP_H264) {
      new AlertDialog.Builder(viewContainer.getContext()).setMessage("This is a test version of transcoder.")
          .setTitle("WARNING")
          .setPositiveButton("OK", Transcoder::onTestWarningOk).show();
    }

    return transcoder;
  }

  private static void onTestWarningOk(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Can be called from any thread.
   */
  public static void onError(Throwable t, int code) {
    PSLog.e(TAG, "fatal error " + code + ": " + t.getMessage());
    PSLog.e(TAG, ExceptionUtils.getStackTrace(t));
    synchronized (Transcoder.class) {
      if (instance != null) {
        instance.stopAllSinksAsync();
        instance.errorCallbacks.onFatalError2(code);
        instance.statusCallbacks.onFatalError(code);
      }
    }
  }

  /**
   * The instance is read under the lock and then used without it. The method returns 0 when there
   * is no instance or when native init returns 0; the native-init failure is also reported through
   * onError with code 1005.
   */
  public static long createAudioEncoder(PslStreamingCallback.Cmd.AEConfig aeConfig,
          MediaEncoder.FrameCallback callback) {
    Transcoder transcoder;
    synchronized (Transcoder.class) {
      transcoder = instance;
    }

    long nativeEncoder = 0L;
    if (transcoder == null) {
      return nativeEncoder;
    }

    nativeEncoder = PSJNILib.audioEncoderInit(transcoder, aeConfig.getFormat(), aeConfig.getBitrate(),
        aeConfig.getChannel(), aeConfig.getSamplerate(), aeConfig.getElementsize());
    PSLog.s(TAG, "PSJNILib.audioEncoderInit handle=" + nativeEncoder);
    if (nativeEncoder == 0) {
      onError(new RuntimeException("start audio encoder fail"), 1005);
    } else {
      synchronized (transcoder.audioEncoderCallbacks) {
        // Registering under the native handle lets onAudioFrameEncoded route each encoded frame to
        // the caller that created this encoder.
        transcoder.audioEncoderCallbacks.put(nativeEncoder, callback);
      }
    }

    return nativeEncoder;
  }

  public static void destroyAudioEncoder(long encoderHandle) {
    Transcoder transcoder;
    synchronized (Transcoder.class) {
      transcoder = instance;
    }
    // A zero handle is what createAudioEncoder returns on failure, so it is ignored here.
    if (transcoder == null || encoderHandle == 0) {
      return;
    }

    PSJNILib.audioEncoderClose(encoderHandle);

    synchronized (transcoder.audioEncoderCallbacks) {
      // The callback is dropped only after the native encoder has been closed.
      transcoder.audioEncoderCallbacks.remove(encoderHandle);
    }
  }

  static void setActiveInstance(Transcoder transcoder) {
    clearPushStatus();
    synchronized (Transcoder.class) {
      instance = transcoder;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    PSLog.s(TAG, "transcoder finalize " + hashCode());
  }

  public void reconfigure(Future<Integer> pslId,
      int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      TranscoderConfigV2.SinkFormat sinkFormat) {
    // Delegates directly to the core on the caller's thread; the future identifies the stream to
    // change.
    core.reconfigure(pslId, tcsMode, sourceFormat, sinkFormat);
  }

  public void setPreviewConfig(int tcsMode, TranscoderConfigV2.SourceFormat sourceFormat) {
    previewTcsMode = tcsMode;
    previewSourceFormat = sourceFormat;
  }

  public void start() {
    core.start();
  }

  /**
   * @return pslId
   */
  public Future<Integer> addStreaming(int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      TranscoderConfigV2.SinkFormat sinkFormat) {
    if (!streaming()) {
      throttleLogger.reset();
    }
    sExpectBr = sinkFormat.bitRate();
    globalSetAndroidFeature(core.context);
    return core.addStreaming(new StreamingConfig(tcsMode, sourceFormat, sinkFormat));
  }

  public Future<Integer> addRecording(int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      TranscoderConfigV2.SinkFormat sinkFormat) {
    PSLog.s(TAG, "addRecording " + sinkFormat);
    // Runs on the executor; the returned future completes with the id that core.handleAddStreaming
    // gives back.
    return executor.submit(() -> runRecording(tcsMode, sourceFormat, sinkFormat));
  }

  private Integer runRecording(int tcsMode,
      TranscoderConfigV2.SourceFormat sourceFormat,
      TranscoderConfigV2.SinkFormat sinkFormat) throws Exception {
    // The values 1 and -1 are passed to the core as given, the same call shape that
    // runSinkAddition uses with a real sink id.
    return core.handleAddStreaming(1, -1,
        new StreamingConfig(tcsMode, sourceFormat, sinkFormat));
  }

  public void removeRecording(Future<Integer> pslId) {
    PSLog.s(TAG, "removeRecording");
    // Recordings are removed through the same path as streams, with reason 1.
    removeStreaming(pslId, 1);
  }

  public boolean streaming() {
    // Streams can still be counted after core.stop, so the stopped flag is checked as well.
    return streamingCount() > 0 && !core.stopped;
  }

  public int streamingCount() {
    return core.getStreamingCount();
  }

  public void setTargetDelay(Future<Integer> pslId, int delay) {
    // applyTargetDelay calls get() on the future, which waits until the add has finished. The id
    // only decides whether the delay is applied, because PSJNILib.setTargetDelay takes no pslId. A
    // null id or a failed future is logged and otherwise ignored.
    executor.execute(() -> applyTargetDelay(pslId, delay));
  }

  private static void applyTargetDelay(Future<Integer> futurePslId, int delay) {
    try {
      Integer result = futurePslId.get();
      if (result != null) {
        PSJNILib.setTargetDelay(delay);
      } else {
        PSLog.e(TAG, "setTargetDelay null pslId");
      }
    } catch (Exception e) {
      PSLog.e(TAG, "setTargetDelay get futurePslId fail: " + ExceptionUtils.getStackTrace(e));
    }
  }

  public void postIAEvent(int eventType, String event, long delayMS) {
    executor.execute(() -> postInstantEvent(eventType, event, delayMS));
  }

  private void postInstantEvent(int eventType, String event, long delayMS) {
    // Only event type 0 waits for streaming: while core.streaming is false it is queued, without
    // its delay. Every other type is sent at once.
    if (eventType == 0) {
      if (core.streaming) {
        PSJNILib.postIAEvent(eventType, event, delayMS);
      } else {
        pendingInstantEvents.add(event);
      }
    } else {
      PSJNILib.postIAEvent(eventType, event, delayMS);
    }
  }

  /**
   * When keep is true, each queued event is sent as type 0 with zero delay; in both cases the
   * queue ends empty.
   */
  synchronized void flushPendingInstantEvents(boolean keep) {
    PSLog.s(TAG, "flushPendingInstantStreamEvents " + pendingInstantEvents.size() + " events");
    if (keep) {
      for (String event : pendingInstantEvents) {
        PSJNILib.postIAEvent(0, event, 0);
      }
    }
    pendingInstantEvents.clear();
  }

  /**
   * Native code calls this with the encoder handle. Every registered entry is scanned under the
   * lock, and the callback stored for that handle receives the frame; frames for handles with no
   * entry are dropped.
   */
  public void onAudioFrameEncoded(long encoderHandle, long objFrame, int nSize, long pts, long pzvt,
      long timestamp) {
    if (throttleLogger.log()) {
      PSLog.s(TAG, encoderHandle + " AudioEncoder encode " + throttleLogger.occurs()
          + " frames, ts " + pts + ", current time " + System.currentTimeMillis());
    }

    synchronized (audioEncoderCallbacks) {
      for (int c = 0; c < audioEncoderCallbacks.size(); ++c) {
        if (audioEncoderCallbacks.keyAt(c) == encoderHandle) {
          audioEncoderCallbacks.valueAt(c).onFrame(encoderHandle,
              objFrame, nSize, pts, pzvt, timestamp);
        }
      }
    }
  }

  public void onAudioCaptureStarted(AudioRecord audioRecord) {
    PSLog.s(TAG, "onAudioCaptureStarted " + audioRecord);
    ExternalAudioSource audioSource = core.pluginSource;
    if (audioRecord != null && audioSource != null) {
      // The audio session id is passed on only when both the AudioRecord and the plugin audio
      // source exist.
      audioSource.onStatus(audioRecord.getAudioSessionId());
    }
  }

  public void encodeAudioFrame(byte[] data, int size) {
    // A timestamp of -1 is passed on when the caller has none.
    encodeAudioFrame(data, size, -1);
  }

  public void encodeAudioFrame(byte[] data, int size, long timestamp) {
    // The presentation time is the clock reading multiplied by 10,000; for example, a reading of 3
    // becomes 30000 µs.
    encodeAudioFrame(data, size, timestamper.now() * 10 * 1000, timestamp);
  }

  public void encodeAudioFrame(byte[] data, int size, long presentationTimeUs, long timestamp) {
    ExternalAudioSource audioSource = core.pluginSource;
    // Frames are silently dropped while the core has no plugin audio source.
    if (audioSource != null) {
      audioSource.onData(data, size, presentationTimeUs, timestamp, false);
    }
  }

  public void encodeVideoFrame(byte[] data, int width, int height, int rotation, int cameraFacing, long timestampNs) {
    VideoEncoder encoder = core.videoEncoder;
    // The raw frame goes to whichever video encoder the core holds at the moment, and is dropped
    // when there is none.
    if (encoder != null) {
      encoder.onByteFrame(data, width, height, rotation, cameraFacing, timestampNs);
    }
  }

  public void onVideoCaptureStarted(EGLContext context, int width, int height) {
    PSLog.s(TAG, "onVideoCaptureStarted " + width + "x" + height + " " + context);
    // The EGL context and size are applied on the executor, so they reach the core, the current
    // encoder and the external source in that order, from one thread.
    executor.execute(() -> updateVideoContext(context, width, height));
  }

  private void updateVideoContext(EGLContext context, int width, int height) {
    // The shared context and size are kept on the core, not just forwarded, so core.inputVideoSize
    // keeps the latest values.
    core.inputVideoSize = new EglSharedContext(context, width, height);
    VideoEncoder encoder = core.videoEncoder;
    if (encoder != null) {
      encoder.onEglContextReady(context, width, height);
    }
    ExternalVideoSource externalVideoSource = core.externalSource;
    if (externalVideoSource != null) {
      externalVideoSource.setInputVideoSize(width, height);
    }
  }

  /**
   * The texture frame is forwarded to the current encoder; type is passed through unchanged.
   */
  public void encodeVideoFrame(int texName, int type, long timestampNs) {
    VideoEncoder encoder = core.videoEncoder;
    if (encoder != null) {
      encoder.onTextureFrame(texName, type, timestampNs);
    }
  }

  public void setVideoEncoderEvents(TranscoderCallbacks.VideoEncoderEvents events) {
    executor.execute(() -> applyVideoEncoderEvents(events));
  }

  private void applyVideoEncoderEvents(TranscoderCallbacks.VideoEncoderEvents events) {
    // Stored on the core first, so the events remain recorded there even when no encoder exists
    // yet.
    core.videoEncoderEvents = events;
    VideoEncoder encoder = core.videoEncoder;
    if (encoder != null) {
      encoder.setEventListener(events);
    }
  }

  public void setExternalPreview(View view, int width, int height) {
    // The ViewVideoSource is built on the caller's thread from the current preview mode and
    // format, and is started on the executor.
    ViewVideoSource viewVideoSource =
        new ViewVideoSource(previewTcsMode, previewSourceFormat, width, height, previewWrapper, view);
    executor.execute(() -> applyExternalPreview(viewVideoSource));
  }

  private void applyExternalPreview(ViewVideoSource viewVideoSource) {
    core.startExternalPreview(viewVideoSource);
  }

  public void setAudioCaptureCallback(TranscoderCallbacks.AudioCaptureCallback callback) {
    executor.execute(() -> applyAudioCaptureCallback(callback));
  }

  private void applyAudioCaptureCallback(TranscoderCallbacks.AudioCaptureCallback callback) {
    // Stored on the core, then pushed to every BaseAudioSource currently present.
    core.audioCaptureCallback = callback;
    for (int i = 0, size = core.sources.size(); i < size; i++) {
      MediaSource source = core.sources.valueAt(i);
      if (source instanceof BaseAudioSource) {
        ((BaseAudioSource) source).setCaptureCallback(callback);
      }
    }
  }

  public void sendVideoFrame(byte[] frame, int size, int flag, long presentationTimeUs, long timestampNs) {
    VideoEncoder videoEncoder = core.videoEncoder;
    if (videoEncoder != null) {
      // The data is already encoded; the pzvt value is read from PIiLiveBaseJNI at the moment of
      // the call.
      videoEncoder.onEncodedData(frame, size, flag, presentationTimeUs, PIiLiveBaseJNI.getPzvt(), timestampNs);
    }
  }

  public void toggleMute(boolean muted) {
    executor.execute(() -> applyMute(muted));
  }

  private void applyMute(boolean muted) {
    // The field changes only when the posted task runs, so reading muted right after toggleMute
    // can still return the old value.
    this.muted = muted;
    for (int i = 0, size = core.sources.size(); i < size; i++) {
      MediaSource source = core.sources.valueAt(i);
      if (source instanceof AudioCaptureSource) {
        ((AudioCaptureSource) source).setMuted(muted);
      }
    }
  }

  public void setFixedGain(float gain) {
    executor.execute(() -> applyFixedGain(gain));
  }

  /**
   * The gain is not stored; only AudioCaptureSource objects present when the task runs receive it.
   */
  private void applyFixedGain(float gain) {
    for (int i = 0, size = core.sources.size(); i < size; i++) {
      MediaSource source = core.sources.valueAt(i);
      if (source instanceof AudioCaptureSource) {
        ((AudioCaptureSource) source).setGain(gain);
      }
    }
  }

  /**
   * @param paused if true, pause updating otherwise resume
   */
  public void setScreencastPauseUpdating(boolean paused) {
    executor.execute(() -> applyScreencastPause(paused));
  }

  /**
   * Affects only ScreenCaptureSource objects present when the task runs.
   */
  private void applyScreencastPause(boolean paused) {
    for (int i = 0, size = core.sources.size(); i < size; i++) {
      MediaSource source = core.sources.valueAt(i);
      if (source instanceof ScreenCaptureSource) {
        ((ScreenCaptureSource) source).setPaused(paused);
      }
    }
  }

  public void toggleAec(boolean aecEnabled) {
    PSLog.s(TAG, "toggleAec: " + aecEnabled);
    // A call with the current value does nothing. Otherwise the native audio processing module is
    // updated immediately on the caller's thread, and the sources are updated later on the
    // executor.
    if (aecEnabled != this.aecEnabled) {
      this.aecEnabled = aecEnabled;
      LibAecNative.APMSetEcStatus(aecEnabled, 4);
      LibAecNative.APMSetAecmMode(3, true);
      executor.execute(() -> applyAecToggle(aecEnabled));
    }
  }

  private void applyAecToggle(boolean aecEnabled) {
    // The sources are updated only if streaming when the task runs; when not streaming, only the
    // field and the native module change.
    if (streaming()) {
      for (int i = 0, size = core.sources.size(); i < size; i++) {
        MediaSource source = core.sources.valueAt(i);
        if (source instanceof BaseAudioSource) {
          ((BaseAudioSource) source).setAec(aecEnabled);
        }
      }
    }
  }

  public boolean getToggleAecStatus() {
    return aecEnabled;
  }

  /**
   * Returns the amplitude of the first AudioCaptureSource found in core.sources, or -1 when there
   * is none or reading it throws. This runs on the caller's thread, not the executor.
   */
  public int getAudioRecordAmplitude() {
    try {
      for (int i = 0, size = core.sources.size(); i < size; i++) {
        MediaSource source = core.sources.valueAt(i);
        if (source instanceof AudioCaptureSource) {
          return ((AudioCaptureSource) source).getAmplitude();
        }
      }
    } catch (Exception e) {
      // ignore
    }

    return -1;
  }

  /**
   * @param futurePslId Store the result of {@link #addStreaming} and call this method.
   * @param reason Reason of removing.
   */
  public void removeStreaming(Future<Integer> futurePslId, int reason) {
    core.removeStreaming(futurePslId, reason);
  }

  public void stop(int reason) {
    stop(reason, STOP_ACTION_STOP_STREAMING);
  }

  public void stop(int reason, int stopAction) {
    // Only stopAction is passed to the core.
    core.stop(stopAction);
  }

  /**
   * After core.destroy, the callbacks and screenshot tasks are cleared. A screenshot that was
   * already scheduled then finds no entry in doScreenshot and returns without capturing.
   */
  public synchronized void destroy(Action0 callback) {
    core.destroy(callback);
    statusCallbacks.clear();
    errorCallbacks.clear();
    screenshotTasks.clear();
  }

  public boolean switchCamera(int toFace) {
    PSLog.s(TAG, "switchCamera to " + LogUtil.cameraFace(toFace));
    // Always returns true as soon as the switch is posted, before any camera has actually changed.
    executor.execute(() -> applySwitchCamera(toFace));
    return true;
  }

  private void applySwitchCamera(int face) {
    // The camera source and an external source of com.ixnefen.transcoder.camera.CameraSource
    // type are both switched. This is a different class from the imported source.CameraSource.
    // Each switch sets video quality 1 and suspends the video encoders.
    VideoSource cameraSource = core.cameraSource;
    if (cameraSource != null) {
      cameraSource.switchCamera(face);
      core.setVideoQuality(1);
      core.suspendVideoEncoders();
    }
    VideoSource videoSource = core.externalSource;
    if (videoSource instanceof com.ixnefen.transcoder.camera.CameraSource) {
      videoSource.switchCamera(face);
      core.setVideoQuality(1);
      core.suspendVideoEncoders();
    }
  }

  /**
   * @deprecated use setPreviewScaleType() or setStreamingScaleType() instead
   */
  @Deprecated
  public void setScaleType(int previewScaleType, int streamingScaleType) {
  }

  /**
   * Set scale type for preview
   */
  public void setPreviewScaleType(int scaleType) {
    // The field is set at once, and the posted task applies the scale type, with start 0, to every
    // VideoPreviewEncoder present when it runs.
    previewScaleType = scaleType;
    executor.execute(() -> applyPreviewScaleType(scaleType));
  }

  private void applyPreviewScaleType(int scaleType) {
    for (int i = 0, size = core.encoders.size(); i < size; i++) {
      MediaEncoder encoder = core.encoders.valueAt(i);
      if (encoder instanceof VideoPreviewEncoder) {
        ((VideoPreviewEncoder) encoder).setSourceSize(scaleType, 0);
      }
    }
  }

  /**
   * Set scale type for streaming
   */
  public void setStreamingScaleType(int scaleType) {
    streamingScaleType = scaleType;
    // Choosing a standard scale type drops any custom crop start.
    screencastStartCrop = 0;
    executor.execute(() -> applyStreamingScaleType(scaleType));
  }

  /**
   * Applies the scale type, with start 0, to every VideoEncoder among core.encoders.
   */
  private void applyStreamingScaleType(int scaleType) {
    for (int i = 0, size = core.encoders.size(); i < size; i++) {
      MediaEncoder encoder = core.encoders.valueAt(i);
      if (encoder instanceof VideoEncoder) {
        ((VideoEncoder) encoder).setSourceSize(scaleType, 0);
      }
    }
  }

  public void setScreencastCustomCrop(int scaleType, int start) {
    streamingScaleType = scaleType;
    screencastStartCrop = start;
    // Both values are kept on the object and then applied to every VideoEncoder on the executor.
    executor.execute(() -> applyScreencastCrop(scaleType, start));
  }

  private void applyScreencastCrop(int scaleType, int start) {
    for (int i = 0, size = core.encoders.size(); i < size; i++) {
      MediaEncoder encoder = core.encoders.valueAt(i);
      if (encoder instanceof VideoEncoder) {
        ((VideoEncoder) encoder).setSourceSize(scaleType, start);
      }
    }
  }

  public int currentCameraFace() {
    VideoSource videoSource = core.cameraSource;
    // Reports the front camera whenever the core has no CameraSource, including when cameraSource
    // is null.
    return videoSource instanceof CameraSource
        ? ((CameraSource) videoSource).getCameraFacing() : CAMERA_FACE_FRONT;
  }

  public int getCameraSensorDegree() {
    VideoSource videoSource = core.cameraSource;
    // Returns 0 when no CameraSource is present.
    return videoSource instanceof CameraSource
        ? ((CameraSource) videoSource).getRotation() : 0;
  }

  public int currentPreviewWidth() {
    VideoSource cameraSource = core.cameraSource;
    // Returns 0 when no camera source exists; the external source is not consulted here.
    return cameraSource == null ? 0 : cameraSource.getVideoInputWidth();
  }

  public int currentPreviewHeight() {
    VideoSource cameraSource = core.cameraSource;
    return cameraSource == null ? 0 : cameraSource.getVideoInputHeight();
  }

  /**
   * The camera source takes priority, and the external source is tried only when there is none.
   * The result is false when neither exists.
   */
  public boolean toggleTorch(boolean torch) {
    boolean res = false;
    VideoSource cameraSource = core.cameraSource;
    if (cameraSource != null) {
      res = cameraSource.toggleTorch(torch);
    } else {
      VideoSource externalVideoSource = core.externalSource;
      if (externalVideoSource != null) {
        res = externalVideoSource.toggleTorch(torch);
      }
    }
    return res;
  }

  /**
   * Unlike the exposure getters, which prefer the camera source, the setter is applied to both
   * sources when both exist.
   */
  public void setExposure(int value) {
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      videoSource.setExposure(value);
    }
    videoSource = core.externalSource;
    if (videoSource != null) {
      videoSource.setExposure(value);
    }
  }

  public int getMaxExposure() {
    // Reads from the camera source if present, otherwise from the external source, and returns 0
    // when neither exists.
    int maxExposure = 0;
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      maxExposure = videoSource.getMaxExposure();
    } else {
      videoSource = core.externalSource;
      if (videoSource != null) {
        maxExposure = videoSource.getMaxExposure();
      }
    }
    return maxExposure;
  }

  public int getMinExposure() {
    // Follows the same order as getMaxExposure, with 0 when neither source exists.
    int minExposure = 0;
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      minExposure = videoSource.getMinExposure();
    } else {
      videoSource = core.externalSource;
      if (videoSource != null) {
        minExposure = videoSource.getMinExposure();
      }
    }
    return minExposure;
  }

  public float getExposureStep() {
    // Follows the same order, with 0.0 when neither source exists.
    float exposureStep = 0.0f;
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      exposureStep = videoSource.getExposureStep();
    } else {
      videoSource = core.externalSource;
      if (videoSource != null) {
        exposureStep = videoSource.getExposureStep();
      }
    }
    return exposureStep;
  }

  /**
   * Like setExposure, the focus point goes to both sources when both exist.
   */
  public void setFocus(float percentX, float percentY) {
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      videoSource.setFocus(percentX, percentY);
    }
    videoSource = core.externalSource;
    if (videoSource != null) {
      videoSource.setFocus(percentX, percentY);
    }
  }

  /**
   * The zoom direction goes to both sources when both exist.
   */
  public void setZoomIn(boolean zoomIn) {
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      videoSource.setZoomIn(zoomIn);
    }
    videoSource = core.externalSource;
    if (videoSource != null) {
      videoSource.setZoomIn(zoomIn);
    }
  }

  /**
   * Returns the camera preview first, then the external source's preview, or null when there is
   * neither.
   */
  public TextureView getView() {
    VideoSource videoSource = core.cameraSource;
    if (videoSource != null) {
      return videoSource.getPreview();
    }
    VideoSource externalVideoSource = core.externalSource;
    return externalVideoSource == null ? null : externalVideoSource.getPreview();
  }

  public FrameLayout getViewContainer() {
    return previewWrapper;
  }

  public Status getStatus(Future<Integer> futurePslId) {
    Status result = null;
    // Never blocks: it returns null unless streaming is active and the add has already finished,
    // and any exception from the future also gives null.
    if (streaming() && futurePslId.isDone()) {
      try {
        Integer pslId = futurePslId.get();
        if (pslId != null) {
          result = getStatus(pslId);
        }
      } catch (Exception e) {
        // ignore
      }
    }
    return result;
  }

  public Status getStatus(int pslId) {
    // A negative id gives null. Of the fields, only pushStatus is per id; the native rates, delay,
    // totals and loss ratio are global, as are the static statistics.
    if (pslId < 0) {
      return null;
    }
    return new Status(PSJNILib.getdatabr(), PSJNILib.getnetbr(), PSJNILib.getdelayms(),
        getPushStatus(pslId), sMeasuredFrameRate, sExpectBr, sTotalSendFrames,
        PSJNILib.getTotalSent(), PSJNILib.getPLR());
  }

  public Bitmap saveFrame() {
    TextureView textureView = getView();
    // Captures whatever the preview TextureView currently shows, or returns null when there is no
    // view.
    return textureView == null ? null : textureView.getBitmap();
  }

  /**
   * @return task id, or -1 if the path is empty or not a png file
   */
  public synchronized int scheduleScreenshot(long pzvt, String path,
      TranscoderCallbacks.ScheduledScreenshotCallback callback) {
    PSLog.s(TAG, "scheduleScreenshot " + pzvt + " " + path + ", cur pzvt " + PIiLiveBaseJNI.getPzvt());

    int result = -1;
    if (TextUtils.isEmpty(path) || !path.endsWith(".png")) {
      return result;
    }

    ScreenshotTask task = new ScreenshotTask(pzvt, path, ThreadedCallbacks.create(TranscoderCallbacks.ScheduledScreenshotCallback.class, callback));
    // The task is registered before it is scheduled, so a cancel that comes before it runs can
    // still find it.
    screenshotTasks.put(task.getId(), task);
    Runnable command = () -> runScheduledScreenshot(task);
    long currentPzvt = PIiLiveBaseJNI.getPzvt();
    if (pzvt <= currentPzvt) {
      executor.execute(command);
    } else {
      executor.schedule(command, pzvt - currentPzvt, TimeUnit.MILLISECONDS);
    }
    result = task.getId();
    return result;
  }

  private void runScheduledScreenshot(ScreenshotTask task) {
    doScreenshot(task);
  }

  /**
   * Removing the task from the map is what cancels it: the runnable stays scheduled, but
   * doScreenshot sees the id missing and returns.
   */
  public synchronized void cancelScheduledScreenshot(int taskId) {
    PSLog.s(TAG, "cancelScheduledScreenshot " + taskId);
    ScreenshotTask task = screenshotTasks.get(taskId);
    if (task == null) {
      PSLog.s(TAG, "cancelScheduledScreenshot fail, task not exist " + taskId);
      return;
    }
    screenshotTasks.delete(taskId);
    task.cancel();
  }

  /**
   * Synchronized with scheduling and cancelling, so the check that the task still exists and the
   * capture cannot interleave with a cancel.
   */
  private synchronized void doScreenshot(ScreenshotTask task) {
    PSLog.s(TAG, "doScreenshot " + task.getId() + " " + task.getPath() + " " + PIiLiveBaseJNI.getPzvt());
    if (screenshotTasks.indexOfKey(task.getId()) < 0) {
      PSLog.s(TAG, "doScreenshot canceled " + task.getId());
      return;
    }

    FileOutputStream output = null;
    try {
      Bitmap bitmap = saveFrame();
      // With no bitmap, neither onSuccess nor onFailure is called, though the finally block still
      // removes the task.
      if (bitmap == null) {
        PSLog.e(TAG, "doScreenshot bitmap is null");
        return;
      }

      output = new FileOutputStream(task.getPath());
      // A false result from compress is turned into an IOException, so the failure callback covers
      // both a file error and an encode failure.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, output)) {
        throw new IOException("bitmap compress returned false");
      }
      task.onSuccess();
    } catch (IOException e) {
      PSLog.e(TAG, "doScreenshot compress fail " + ExceptionUtils.getStackTrace(e));
      task.onFailure(e);
    } finally {
      if (output != null) {
        try {
          output.close();
        } catch (IOException ignored) {

        }
      }
      // Removing the task here means each task is attempted at most once, whether it succeeds,
      // fails or returns early.
      screenshotTasks.delete(task.getId());
    }
  }

  public void addStatusCallback(TranscoderCallbacks.StatusCallback callback) {
    // Every callback is wrapped by ThreadedCallbacks.create before it is stored.
    statusCallbacks.add(
        ThreadedCallbacks.create(TranscoderCallbacks.StatusCallback.class, callback));
  }

  public void addErrorCallback(TranscoderCallbacks.ErrorCallback callback) {
    errorCallbacks.add(
        ThreadedCallbacks.create(TranscoderCallbacks.ErrorCallback.class, callback));
  }

  public void addPreviewCallback(TranscoderCallbacks.PreviewCallback callback) {
    PSLog.s(TAG, "addPreviewCallback " + callback);
    core.previewCallback.add(
        ThreadedCallbacks.create(TranscoderCallbacks.PreviewCallback.class, callback));
  }

  public void setMscStatusCallback(TranscoderCallbacks.MscStatusCallback callback) {
    // Replaces any earlier callback instead of adding to a list.
    mscStatusCallback
        = ThreadedCallbacks.create(TranscoderCallbacks.MscStatusCallback.class, callback);
  }

  public void setLargeDelayNotificationThreshold(int delayMs) {
    largeDelayThreshold = delayMs;
  }

  private void stopAllSinksAsync() {
    // onError uses this to remove the sinks on the executor instead of on the failing thread.
    executor.execute(this::stopAllSinks);
  }

  private void stopAllSinks() {
    // The ids are copied first because handleRemoveStreaming can change core.sinks, which would
    // shift indices during a loop over it.
    List<Integer> sinkIds = new ArrayList<>();
    for (int i = 0, size = core.sinks.size(); i < size; i++) {
      sinkIds.add(core.sinks.keyAt(i));
    }

    for (int sinkId : sinkIds) {
      core.handleRemoveStreaming(sinkId, 1);
    }
  }

  /**
   * @deprecated Use {@link #addStreaming} or {@link #addRecording} instead
   */
  @Deprecated
  public int addSink(TranscoderConfigV2.SinkFormat toAdd) {
    PSLog.s(TAG, "addSink " + toAdd);
    // The id is reserved and returned at once, before the sink exists; the addition itself runs
    // later on the executor.
    int sinkId = MediaSink.nextSourceId();
    executor.submit(() -> runSinkAddition(sinkId, toAdd));
    return sinkId;
  }

  private Integer runSinkAddition(int sinkId, TranscoderConfigV2.SinkFormat toAdd) throws Exception {
    // The sink uses the current preview mode and source format.
    return core.handleAddStreaming(1, sinkId,
        new StreamingConfig(previewTcsMode, previewSourceFormat, toAdd));
  }

  /**
   * @deprecated Use {@link #removeStreaming(Future, int)} or {@link #removeRecording(Future)} instead
   */
  @Deprecated
  public void removeSink(int sinkId) {
    // The plain id is wrapped in a PslId so that it can go through the Future-based removal path.
    PslId pslId = new PslId(sinkId);
    removeRecording(pslId);
  }

  @Deprecated
  public void changeStreamingSinkFormat(TranscoderConfigV2.SinkFormat newSinkFormat) {
  }

  /**
   * @deprecated Use {@link #reconfigure(Future, int, TranscoderConfigV2.SourceFormat, TranscoderConfigV2.SinkFormat)} instead
   */
  @Deprecated
  public void reconfigure(TranscoderConfigV2 jointConfig) {
    // An empty sink list is ignored. With a legacy stream, that stream is reconfigured; without
    // one, the formats are only saved for a later startStreaming.
    if (!jointConfig.sinkFormats().isEmpty()) {
      if (legacyPslId != null) {
        reconfigure(legacyPslId, jointConfig.mode(), jointConfig.sourceFormat(),
            jointConfig.sinkFormats().get(0));
      } else {
        previewSourceFormat = jointConfig.sourceFormat();
        legacySinkFormat = jointConfig.sinkFormats().get(0);
      }
    }
  }

  /**
   * @deprecated Use {@link #addStreaming(int, TranscoderConfigV2.SourceFormat, TranscoderConfigV2.SinkFormat)} instead
   */
  @Deprecated
  public void startStreaming(String url) {
    // Requires legacySinkFormat to have been set by the deprecated getTranscoder, by reconfigure
    // or by setLegacySinkFormat. Each call replaces legacyPslId with the new stream's future.
    legacySinkFormat = legacySinkFormat.toBuilder().pushUrl(url).build();
    legacyPslId = addStreaming(previewTcsMode, previewSourceFormat, legacySinkFormat);
  }

  @Deprecated
  public void resumeStreaming(boolean convertToIFrame) {
  }

  /**
   * @deprecated Use {@link #setTargetDelay(Future, int)} instead
   */
  @Deprecated
  public void setTargetDelay(int delayMs) {
    // Does nothing until startStreaming has created a legacy stream.
    if (legacyPslId != null) {
      setTargetDelay(legacyPslId, delayMs);
    }
  }

  /**
   * @deprecated Use {@link #getStatus(Future)} instead
   */
  @Deprecated
  public Status getStatus() {
    return legacyPslId != null ? getStatus(legacyPslId) : null;
  }

  /**
   * @deprecated Use {@link #removeStreaming(Future, int)} instead.
   */
  @Deprecated
  public void stopStreaming(int action) {
    removeStreaming(legacyPslId, action);
  }

  @Deprecated
  public void stopStreamingSync(int action) {
    if (legacyPslId != null) {
      try {
        Integer pslId = legacyPslId.get();
        if (pslId != null) {
          core.handleRemoveStreaming(pslId, action);
        }
      } catch (Exception e) {
        PSLog.e(TAG, "get futurePslId fail: " + ExceptionUtils.getStackTrace(e));
      }
    }
  }

  /**
   * @deprecated Use {@link #onVideoCaptureStarted(EGLContext, int, int)} instead
   */
  @Deprecated
  public void setEGLContext(EGLContext context) {
    // The preview format's width and height stand in for the capture size.
    onVideoCaptureStarted(context, previewSourceFormat.previewWidth(),
        previewSourceFormat.previewHeight());
  }

  /**
   * @deprecated Use {@link #setExternalPreview(View, int, int)} instead
   */
  @Deprecated
  public void setExternalPreview(View view) {
    setExternalPreview(view, previewSourceFormat.previewWidth(), previewSourceFormat.previewHeight());
  }

  /**
   * @deprecated Use {@link #addStreaming(int, TranscoderConfigV2.SourceFormat, TranscoderConfigV2.SinkFormat)} instead
   */
  @Deprecated
  public void setLegacySinkFormat(TranscoderConfigV2.SinkFormat sinkFormat) {
    this.legacySinkFormat = sinkFormat;
  }

  void startStatusCheck() {
    PSLog.s(TAG, "startStatusCheck");
    // Calling this again while a check is scheduled does nothing. The first run comes one second
    // later, and each later run one second after the previous one ends.
    if (statusCheckFuture == null) {
      statusCheckFuture = executor.scheduleWithFixedDelay(this::checkPushStatuses,
          1, 1, TimeUnit.SECONDS);
    }
  }

  /**
   * Runs only while streaming. For each sink, the current status (-1 if never reported) is
   * compared with the previous one (0 if none was stored), for example -1 against 0 on the first
   * check. The new value is stored before dispatching, so the same change is not reported again.
   */
  private void checkPushStatuses() {
    if (streaming()) {
      for (int j = 0, size = core.sinks.size(); j < size; j++) {
        int pslId = core.sinks.keyAt(j);
        int status = getPushStatus(pslId);
        int lastStatus = lastPushStatuses.get(pslId, 0);

        lastPushStatuses.put(pslId, status);

        dispatchStatus(pslId, status, lastStatus, statusCallbacks);

        if (status != 0) {
          PSLog.e(TAG, "statusCheckTask bad status of sink " + pslId + ": " + status);
        }
      }
    }
  }

  /**
   * Status 12 goes to onNetworkStatusChanged, and -1, 31 and 32 go to onCaptureStatusChanged. A
   * return to 0 is sent to whichever of the two callbacks the previous status belonged to. Any
   * other value triggers no status callback.
   */
  private void dispatchStatus(int nPSLID, int status, int lastStatus,
      TranscoderCallbacks.StatusCallback callback) {
    if (lastStatus != status) {
      switch (status) {
        case 12:
          callback.onNetworkStatusChanged(nPSLID, status);
          break;
        case -1:
        case 31:
        case 32:
          callback.onCaptureStatusChanged(nPSLID, status);
          break;
        case 0:
          switch (lastStatus) {
            case 12:
              callback.onNetworkStatusChanged(nPSLID, status);
              break;
            case -1:
            case 31:
            case 32:
              callback.onCaptureStatusChanged(nPSLID, status);
              break;
          }
          break;
      }

      // The delay is checked only when a status has changed. With a threshold of 3000, a delay of
      // 3500 flips the flag to true and fires onDelayTooLarge, and a later delay below 3000 flips
      // it back and fires it again.
      int delayMs = PSJNILib.getdelayms();
      boolean tooLarge = delayMs >= largeDelayThreshold;
      boolean originTooLarge = delayTooLarge.get(nPSLID, false);
      delayTooLarge.put(nPSLID, tooLarge);
      if (tooLarge != originTooLarge) {
        statusCallbacks.onDelayTooLarge(nPSLID, delayMs);
      }
    }
  }

  void stopStatusCheck() {
    PSLog.s(TAG, "stopStatusCheck");
    // cancel(false) lets a check that is already running finish. Clearing the field allows
    // startStatusCheck to schedule again.
    if (statusCheckFuture != null) {
      statusCheckFuture.cancel(false);
      statusCheckFuture = null;
    }
  }

  /**
   * An immutable snapshot built by getStatus(int); each call takes a new reading rather than
   * updating an earlier one.
   */
  public static class Status {

    public final int dataBr;
    public final int netBr;
    public final int delayMs;
    public final int pushStatus;
    public final double measuredFrameRate;
    public final int expectBr;
    public final int totalSendFrames;
    public final long totalSentBytes;
    public final double plr;
    public final int droppedFrames;

    public Status(int dataBr, int netBr, int delayMs, int pushStatus, double measuredFrameRate,
        int expectBr, int totalSendFrames, long totalSentBytes, double plr) {
      this.dataBr = dataBr;
      this.netBr = netBr;
      this.delayMs = delayMs;
      this.pushStatus = pushStatus;
      this.measuredFrameRate = measuredFrameRate;
      this.expectBr = expectBr;
      this.totalSendFrames = totalSendFrames;
      this.totalSentBytes = totalSentBytes;
      this.plr = plr;

      // droppedFrames is not a constructor parameter and is always 0.
      this.droppedFrames = 0;
    }
  }
}
