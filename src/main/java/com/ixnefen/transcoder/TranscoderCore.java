/*
 * Runs a live-streaming pipeline on Android. It holds capture sources, the encoders they feed and
 * the sinks that push encoded media through the native PSJNILib layer, each kept by id in three
 * SparseArrays. The package-level entry points (start, stop, addStreaming, removeStreaming,
 * reconfigure, destroy) only log and post work to the executor, and the handlers behind them run
 * there. Native events reach onPslEvent and are posted to the executor as well. Event 7 carries a
 * JSON command that dispatchCommand turns into encoder creation, rerouting or teardown, and this
 * class builds the same JSON commands itself so that both kinds go one way. A TranscoderState must
 * accept each transition, while lastStopAction and savedSink record how the last stop was done so
 * that start can undo exactly that.
 */
package com.ixnefen.transcoder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.ixnefen.third_party.CameraEnumerator;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.EglBaseFactory;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.transcoder.encoder.AacEncoder;
import com.ixnefen.transcoder.encoder.AudioEncoderStub;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.OpusAudioEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.encoder.VideoPreviewEncoder;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.sink.MediaSink;
import com.ixnefen.transcoder.source.AudioCaptureSource2;
import com.ixnefen.transcoder.source.ExternalVideoSource;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.source.ScreenCaptureSource;
import com.ixnefen.transcoder.source.VideoSource;
import com.ixnefen.transcoder.utils.ClockSource;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.EglSharedContext;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.PreviewCallbackHolder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the native streaming callback. onPslEvent only forwards work to the executor. The
 * constructor registers this instance only after the EGL base was created, and destroy unregisters
 * it.
 */
public class TranscoderCore implements PslStreamingCallback.Callback {

    public static final int MEDIA_NONE = 0;

    public static final int MEDIA_VIDEO = 1;
    /**
     * Video type used instead of MEDIA_VIDEO when the preview is a screencast (videoType 2 or 3).
     * Every type check here treats both values as video.
     */
    public static final int MEDIA_VIDEO_ALT = 3;

    public static final int MEDIA_AUDIO = 2;

    /**
     * Fixed encoder ids placed in every command this class builds itself. Native event 4 also
     * requests a key frame from id 10 directly.
     */
    public static final int VIDEO_ENCODER_ID = 10;
    public static final int AUDIO_ENCODER_ID = 100;

    /**
     * Every handler asks it for a new state first and returns when changeState refuses. The codes
     * used are -1 from destroyTask, 0 after a full stop, 1 after start or when the last stream
     * goes, 3 while streaming, and 4 while streaming after a partial (action 1) stop.
     */
    private final TranscoderState stateMachine;

    final Context context;
    final SetPushConfigInterface pushConfigListener;
    private final ViewGroup previewContainer;
    /**
     * True when the codec API level is 16. Such devices get no screencast, and the flag is also
     * passed to the GL camera source and to toPushConfig.
     */
    private final boolean legacyCodec;
    private final FramePreprocessor framePreprocessor;
    private final ClockSource syncClock;

    private final int sourceRotation;
    private final int displayRotation;
    /**
     * The single sink parked by a full stop. It is out of sinks but still counted by
     * getStreamingCount, and resumeAll builds a fresh sink from its session and config.
     */
    private MediaSink savedSink;
    /**
     * Set by every stop. The next startPreview consumes it and calls setVideoQuality(6) on the
     * video encoders.
     */
    private boolean pendingPreview;

    private final ScheduledExecutorService executor;
    private final Handler mainHandler;

    /**
     * The owning facade. It supplies preview views, scale types, the mute and AEC flags, callbacks
     * and the pending request list, and destroyTask sets it to null at the end.
     */
    volatile Transcoder transcoder;

    /**
     * Either passed in at construction or created by createSource for modes 6, 7, 9 and 10. When
     * set, startVideoSource prefers it over camera and screencast, and stopSources stops it.
     */
    volatile ExternalVideoSource externalSource;

    volatile com.ixnefen.transcoder.source.ExternalAudioSource pluginSource;

    volatile VideoSource cameraSource;

    volatile ScreenCaptureSource screencastSource;

    volatile VideoPreviewEncoder previewEncoder;

    volatile VideoEncoder videoEncoder;

    TranscoderCallbacks.AudioCaptureCallback audioCaptureCallback;

    TranscoderCallbacks.VideoEncoderEvents videoEncoderEvents;

    /**
     * When non-null, its width and height are applied to each external source adopted or created
     * here. Its EGL context and size are also handed to new video encoders in modes 6 and 9.
     */
    EglSharedContext inputVideoSize;

    private EglBase eglBase;

    final PreviewCallbackHolder previewCallback = new PreviewCallbackHolder();

    /**
     * SourceId -> MediaSource
     */
    final SparseArray<MediaSource> sources = new SparseArray<>(2);

    /**
     * EncoderId -> MediaEncoder
     */
    final SparseArray<MediaEncoder> encoders = new SparseArray<>(2);

    /**
     * SinkId -> MediaSink
     */
    final SparseArray<MediaSink> sinks = new SparseArray<>(1);

    /**
     * Becomes true once native event 6 reports a started stream. It turns false on a full pause or
     * when no stream is left, and notifyStreamingStarted uses its previous value to choose event
     * 2000 or 2001.
     */
    volatile boolean streaming;
    /**
     * True from a full stop (pauseAll) until the matching resume, or until the parked stream is
     * removed.
     */
    volatile boolean stopped;

    /**
     * Media type of the active video source, MEDIA_VIDEO or MEDIA_VIDEO_ALT, set by
     * startVideoSource. Video source lookup, video encoder creation and routeVEtoP all use it.
     */
    private int videoMode = 1;
    /**
     * Action of the last stop that happened while streams existed: 1 keeps sinks and encoders but
     * halts video, 2 does nothing, and any other value parks the sink. handleStart resets it to 0
     * when it consumes it, and so does removing the last stream.
     */
    private int lastStopAction = 0;

    /**
     * Parses the string of native event 5. For example, BR=800,FPS=15,RES=640x360 gives 800 kbps,
     * 15 fps, width 640 and height 360. matches() requires the whole string to fit the pattern.
     */
    private static final Pattern CHANGE_PARAM_PATTERN = Pattern.compile("BR=(\\d*),FPS=(\\d*),RES=(\\d*)x(\\d*)");

    TranscoderCore(Context context, ViewGroup previewContainer,
                   ExternalVideoSource externalVideoSource, FramePreprocessor framePreprocessor,
                   ScheduledExecutorService executorService, ClockSource clockSource,
                   int sourceRotation) {
        this.executor = executorService;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.stateMachine = new TranscoderState();
        this.context = context;
        this.previewContainer = previewContainer;
        this.legacyCodec = DeviceUtil.codecApiLevel(context) == 16;
        this.framePreprocessor = framePreprocessor;
        this.sourceRotation = sourceRotation;
        this.displayRotation = getDisplayRotation();
        this.syncClock = clockSource;
        this.pushConfigListener = null;
        try {
            // The EglBase is built by a task on the executor and waited for up to 8000 ms. A null
            // result is turned into an exception so that both kinds of failure share the cleanup
            // below.
            eglBase = ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore Create EglBase", this.executor, 8000L,
                    (Callable<EglBase>) EglBaseFactory::create);
            if (eglBase == null) {
                throw new NullPointerException("Create EglBase fail");
            }
        } catch (Exception e) {
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            // On failure, error 1008 is reported and construction stops early, so the external
            // source is not registered and this instance never subscribes to native events.
            Transcoder.onError(e, 1008);
            return;
        }
        // A source given at construction goes straight into sources, so findSourceByTypeAndMode
        // can match it when a stream is added.
        this.externalSource = externalVideoSource;
        if (this.externalSource != null) {
            sources.put(this.externalSource.getId(), this.externalSource);
        }

        PslStreamingCallback.register(this);
    }

    /**
     * 外部视频源
     */
    void startExternalPreview(ExternalVideoSource _externalSource) {
        PSLog.s("Transcoder", "startPreview with ext vsrc " + _externalSource.getId());

        // Only the first external source is adopted, and a later argument is ignored while one is
        // held. The held source still gets the preview callback and a start call every time.
        if (externalSource == null) {
            externalSource = _externalSource;
            if (inputVideoSize != null) {
                externalSource.setInputVideoSize(inputVideoSize.width, inputVideoSize.height);
            }
            sources.put(externalSource.getId(), externalSource);
        }
        externalSource.setPreviewCallback(previewCallback);
        externalSource.start();
    }

    private void startPreview(int tcsMode, TranscoderConfigV2.SourceFormat sourceFormat, TranscoderCallbacks.PreviewCallback previewCallback) {
        if (cameraSource == null) {
            // The camera source is created once and then reused. Creation fails with error 1001
            // when the format's default camera can't be found.
            if (CameraEnumerator.findCamera(sourceFormat.defaultCamera()) == null) {
                Transcoder.onError(new RuntimeException("No such camera"), 1001);
                return;
            }
            // Without GL, the camera source that renders into the preview wrapper is built on the
            // main thread. It uses the Activity's display rotation, or 0 for any other context.
            if (DeviceUtil.noGL()) {
                int orientation = context instanceof Activity
                        ? ((Activity) context).getWindowManager().getDefaultDisplay().getRotation() : 0;
                // A lambda can't assign a local, so the main-thread task reports success through
                // this one-element array. If the flag is still false after the wait returns, error
                // 1006 is raised and preview stops here.
                boolean result[] = new boolean[1];
                ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore startPreview", mainHandler, 8000L, () ->
                        createCameraSource(tcsMode, orientation, sourceFormat, result)
                );
                if (!result[0]) {
                    Transcoder.onError(new RuntimeException(""), 1006);
                    return;
                }
            } else {
                // With GL, the camera source is given the shared EGL context, the frame
                // preprocessor and the legacy codec flag.
                cameraSource = new com.ixnefen.transcoder.source.CameraSource(
                        context, tcsMode, MEDIA_VIDEO, eglBase.getEglBaseContext(),
                        sourceFormat, framePreprocessor, legacyCodec);
            }

            PSLog.s("Transcoder", "startPreview create vsrc " + cameraSource.getId());
            sources.put(cameraSource.getId(), cameraSource);
        }

        PSLog.s("Transcoder", "startPreview with vsrc " + cameraSource.getId());
        cameraSource.start();

        // A preview encoder is made only when GL is available and none exists yet. It is attached
        // on the main thread, with the same success flag and error 1006 as above.
        if (previewEncoder == null && !DeviceUtil.noGL()) {
            previewEncoder = new VideoPreviewEncoder(tcsMode, cameraSource.getId(), -1, transcoder.previewWrapper,
                    eglBase.getEglBaseContext(), (com.ixnefen.transcoder.source.CameraSource) cameraSource,
                    previewCallback, sourceFormat, framePreprocessor.needRotateDisplay());

            previewEncoder.setSourceSize(transcoder.previewScaleType, 0);

            boolean result[] = new boolean[1];
            ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore startPreview", mainHandler, 8000L,
                    () -> attachPreviewEncoder(result));
            if (!result[0]) {
                Transcoder.onError(new RuntimeException(""), 1006);
                return;
            }
        }

        // Because every stop sets pendingPreview, the first preview after a stop resets the video
        // encoders with setVideoQuality(6).
        if (pendingPreview) {
            pendingPreview = false;
            setVideoQuality(6);
        }
    }

    private void createCameraSource(int tcsMode, int orientation, TranscoderConfigV2.SourceFormat sourceFormat, boolean[] result) {
        // Runs on the main thread. The flag is set only after the constructor returns, so a
        // throwing constructor leaves it false.
        cameraSource = new com.ixnefen.transcoder.camera.CameraSource(tcsMode, orientation, transcoder.previewWrapper, sourceFormat);
        result[0] = true;
    }

    private void attachPreviewEncoder(boolean[] result) {
        // Runs on the main thread. The flag is set only after startPreview and addEncoder have
        // both returned.
        PSLog.s("Transcoder", "do startPreview");
        previewEncoder.startPreview();
        cameraSource.addEncoder(previewEncoder);
        result[0] = true;
    }

    private void startScreencast(int tcsMode, TranscoderConfigV2.SourceFormat sourceFormat) {
        // Screencast needs a non-legacy codec, Android 5.0 (API 21) or newer, and the projection
        // permission result data. Missing any of them reports error 1007.
        if (legacyCodec || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                transcoder.previewSourceFormat.mediaProjectionPermissionResultData() == null) {
            Transcoder.onError(new RuntimeException("screencast not supported"), 1007);
            return;
        }

        // Created once and reused across stop and start.
        if (screencastSource == null) {
            screencastSource = new ScreenCaptureSource(context, tcsMode,
                    eglBase.getEglBaseContext(), sourceFormat);
            PSLog.s("Transcoder", "startScreencast create vsrc " + screencastSource.getId());
            sources.put(screencastSource.getId(), screencastSource);
        }
        screencastSource.start();
    }

    /**
     * Applies the profile to every VideoEncoder in encoders through setVideoEncoderId and skips
     * audio encoders. startPreview calls it with 6 after a stop.
     */
    void setVideoQuality(int profile) {
        int count = encoders.size();
        for (int i = 0; i < count; i++) {
            MediaEncoder encoder = encoders.valueAt(i);
            if (encoder instanceof VideoEncoder) {
                ((VideoEncoder) encoder).setVideoEncoderId(profile);
            }
        }
    }

    void suspendVideoEncoders() {
        int count = encoders.size();
        for (int i = 0; i < count; i++) {
            MediaEncoder encoder = encoders.valueAt(i);
            if (encoder instanceof VideoEncoder) {
                ((VideoEncoder) encoder).suspend();
            }
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private void pauseAll() {
        // Parks the sink, if there is exactly one, before clearing streaming. getStreamingCount
        // therefore still counts it during the pause.
        saveAndRemoveSink();
        streaming = false;
        stopped = true;
    }

    /**
     * 在mExecutor线程响应
     */
    private void resumeAll() {
        // Rebuilds the parked sink and its encoders. With nothing parked, only stopped is cleared.
        restoreSavedSink();
        stopped = false;
    }

    /**
     * 在mExecutor线程响应
     */
    private void disableVideoPush() {
        // The native switch takes no sink id, so it is called once per registered sink and not at
        // all when sinks is empty.
        int count = sinks.size();
        for (int i = 0; i < count; i++) {
            PSJNILib.EnableVideoPush(0);
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private void enableVideoPush() {
        int count = sinks.size();
        for (int i = 0; i < count; i++) {
            PSJNILib.EnableVideoPush(1);
        }
    }

    /**
     * Stops only the three kinds of video source. Audio sources keep running and sinks are
     * untouched.
     */
    private void stopSources() {
        if (screencastSource != null) {
            screencastSource.stop();
        }
        if (cameraSource != null) {
            cameraSource.stop();
        }
        if (externalSource != null) {
            externalSource.stop();
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private void releaseResources() {
        // Each field is copied into a local and set to null before anything is released, so code
        // that reads these volatile fields afterwards gets null.
        ExternalVideoSource externalSource = this.externalSource;
        this.externalSource = null;
        pluginSource = null;
        // Only the no-GL camera source has a preview to tear down on the main thread. The GL
        // camera source is handled by the sources loop below.
        com.ixnefen.transcoder.camera.CameraSource cameraSource =
                this.cameraSource instanceof com.ixnefen.transcoder.camera.CameraSource
                        ? (com.ixnefen.transcoder.camera.CameraSource) this.cameraSource : null;
        this.cameraSource = null;
        VideoPreviewEncoder vpe = this.previewEncoder;
        this.previewEncoder = null;
        // The preview encoder leaves encoders here so that the bulk loop below does not release
        // it. releasePreview releases it instead.
        if (vpe != null) {
            encoders.remove(vpe.getId());
        }
        // Preview teardown waits on the main thread for up to 8000 ms. It is skipped, including
        // the view removal, when there is no external source, preview encoder or no-GL camera
        // source.
        if (externalSource != null || vpe != null || cameraSource != null) {
            com.ixnefen.transcoder.camera.CameraSource finalCameraSource = cameraSource;
            ThreadUtils.invokeAtFrontUninterruptibly("TranscoderCore doDestroy", mainHandler, 8000L, () ->
                    releasePreview(externalSource, finalCameraSource, vpe));
        }

        // Sources are destroyed first, then encoders and sinks are released, and each map is
        // cleared after its loop.
        int count = sources.size();
        for (int i = 0; i < count; i++) {
            MediaSource mediaSource = sources.valueAt(i);
            mediaSource.destroy();
        }
        sources.clear();

        count = encoders.size();
        for (int i = 0; i < count; i++) {
            MediaEncoder encoder = encoders.valueAt(i);
            encoder.release();
        }
        encoders.clear();

        count = sinks.size();
        for (int i = 0; i < count; i++) {
            MediaSink sink = sinks.valueAt(i);
            sink.release();
        }
        sinks.clear();
        // The parked sink is outside sinks, so it needs its own release.
        if (savedSink != null) {
            savedSink.release();
            savedSink = null;
        }

        // The EGL base goes last, after the sources and encoders that were given its context.
        if (eglBase != null) {
            eglBase.release();
        }
    }

    private void releasePreview(ExternalVideoSource esource,
                                com.ixnefen.transcoder.camera.CameraSource csource,
                                VideoPreviewEncoder vpe) {
        if (esource != null) {
            esource.destroyPreview(true);
        }
        if (csource != null) {
            csource.destroyPreview(true);
        }
        if (vpe != null) {
            vpe.release();
        }
        // Runs on the main thread. The preview wrapper is removed from the container even when
        // only one of the three objects was given.
        previewContainer.removeView(transcoder.previewWrapper);
    }

    /**
     * 在mExecutor线程响应
     */
    private void dispatchCommand(int pid, PslStreamingCallback.Cmd command) {
        // Commands come from parsed JSON. A newVE or newAE without its config or with an empty pid
        // list is ignored, as is any unknown command name.
        switch (command.getCmd()) {
            case "newVE":
                if (command.getVE() != null && command.getVE_P() != null && !command.getVE_P().isEmpty()) {
                    createVideoEncoder(command.getVE(), command.getVE_P());
                }
                break;

            case "newAE":
                if (command.getAE() != null && command.getAE_P() != null && !command.getAE_P().isEmpty()) {
                    createAudioEncoder(command.getAE(), command.getAE_P());
                }
                break;

            case "changeVE":
                if (command.getVE() != null) {
                    changeVideoEncoder(command.getVE());
                }
                break;

            case "changeAE":
                if (command.getAE() != null) {
                    changeAudioEncoder(command.getAE());
                }
                break;

            // Both stop commands destroy by eid, so the id alone decides which encoder goes.
            case "stopVE":
            case "stopAE":
                destroyEncoder(command.getEid());
                break;

            // Video routing uses videoMode, so a screencast preview reroutes with MEDIA_VIDEO_ALT.
            case "routeVEtoP":
                changeSinkEncoder(videoMode, command.getPid(), command.getEid());
                break;

            case "routeAEtoP":
                changeSinkEncoder(MEDIA_AUDIO, command.getPid(), command.getEid());
                break;

            case "insertIntra":
                requestKeyFrame(command.getEid());
                break;
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private MediaSource createSource(int tcsMode, int mediaType, TranscoderConfigV2.SourceFormat sourceFormat,
                                     boolean doubleFrame, float fixedGain) {
        PSLog.s("Transcoder", "createSource " + LogUtil.tcsMode(tcsMode) + " " + LogUtil.mediaType(mediaType));

        MediaSource mediaSource;
        // Modes 1 and 2 get no video source here. Their video source must already be in sources,
        // where the preview path puts camera, screencast and external sources, or
        // handleAddStreaming fails.
        if (mediaType == MEDIA_VIDEO || mediaType == MEDIA_VIDEO_ALT) {
            switch (tcsMode) {
                case 1:
                case 2:
                    return null;

                case 4:
                case 5:
                case 8:
                    mediaSource = new com.ixnefen.transcoder.source.FormatVideoSource(tcsMode, mediaType, sourceFormat);
                    break;

                case 6:
                case 7:
                case 9:
                case 10:
                    // A new external source replaces the externalSource field, and the known input
                    // size, if any, is applied to it before it starts.
                    externalSource = new ExternalVideoSource(tcsMode, sourceFormat);
                    if (inputVideoSize != null) {
                        externalSource.setInputVideoSize(inputVideoSize.width, inputVideoSize.height);
                    }
                    mediaSource = externalSource;
                    break;

                default:
                    return null;
            }
        } else {
            // Modes 1, 8, 9 and 10 use a capture source: audioCaptureMode 2 selects
            // AudioCaptureSource2, otherwise AudioCaptureSource, which is the only one given
            // fixedGain. Modes 2 and 4 to 7 use the external audio source kept in pluginSource.
            // Each one starts with the facade's mute state.
            switch (tcsMode) {
                case 1:
                case 8:
                case 9:
                case 10:
                    if (sourceFormat.audioCaptureMode() == 2) {
                        mediaSource = new AudioCaptureSource2(tcsMode, transcoder.aecEnabled, sourceFormat, doubleFrame, syncClock);
                        ((AudioCaptureSource2) mediaSource).setMuted(transcoder.muted);
                        break;
                    }
                    mediaSource = new com.ixnefen.transcoder.source.AudioCaptureSource(
                            tcsMode, transcoder.aecEnabled, sourceFormat, doubleFrame, fixedGain, syncClock);
                    ((com.ixnefen.transcoder.source.AudioCaptureSource) mediaSource).setMuted(transcoder.muted);
                    break;

                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    pluginSource = new com.ixnefen.transcoder.source.ExternalAudioSource(tcsMode, transcoder.aecEnabled, sourceFormat);
                    pluginSource.setMuted(transcoder.muted);
                    mediaSource = pluginSource;
                    break;

                default:
                    return null;
            }

            ((com.ixnefen.transcoder.source.BaseAudioSource) mediaSource).setCaptureCallback(audioCaptureCallback);
        }

        // A source whose start returns non-zero is returned as null and never enters sources.
        if (mediaSource.start() != 0) {
            return null;
        }
        sources.put(mediaSource.getId(), mediaSource);
        return mediaSource;
    }

    /**
     * 在mExecutor线程响应
     */
    private MediaSource findSourceByTypeAndMode(int mediaType, int tcsMode) {
        // Returns the first match in ascending source-id order, since SparseArray keeps its keys
        // sorted, or null when none matches.
        MediaSource mediaSource;
        int count = sources.size();
        for (int i = 0; i < count; i++) {
            mediaSource = sources.valueAt(i);
            if (mediaSource.getMode() == tcsMode && mediaSource.getType() == mediaType) {
                return mediaSource;
            }
        }
        return null;
    }

    /**
     * 在mExecutor线程响应
     */
    private MediaSource getSourceBySink(int mediaType, int sinkId) {
        MediaSink mediaSink = sinks.get(sinkId);
        if (mediaSink == null) {
            PSLog.e("Transcoder", "getSourceBySink fail, no such sink "
                    + sinkId + ", Sinks: " + sinks);
            return null;
        }
        MediaSource mediaSource;
        // Both video types read the sink's video source id; any other type reads its audio source
        // id.
        if (mediaType == MEDIA_VIDEO || mediaType == MEDIA_VIDEO_ALT) {
            mediaSource = sources.get(mediaSink.getSourceId());
        } else {
            mediaSource = sources.get(mediaSink.getAudioSourceId());
        }
        if (mediaSource == null) {
            PSLog.e("Transcoder", "getSourceBySink fail, no "
                    + LogUtil.mediaType(mediaType)
                    + " source for sink "
                    + sinkId
                    + ", Sources: "
                    + sources);
            return null;
        }
        return mediaSource;
    }

    /**
     * 在mExecutor线程响应
     */
    private void createVideoEncoder(PslStreamingCallback.Cmd.VEConfig config, List<Integer> vePids) {
        PSLog.s("Transcoder", "createVideoEncoder");
        // The first pid alone picks the source and the sink whose YUV input format the encoder
        // uses. The rest of the list only matters in connectEncoder.
        MediaSource mediaSource = getSourceBySink(videoMode, vePids.get(0));
        if (mediaSource == null) {
            return;
        }

        MediaSink mediaSink = sinks.get(vePids.get(0));
        if (mediaSink == null) {
            return;
        }

        VideoEncoder encoder = new VideoEncoder(
                mediaSource.getMode(),
                videoMode,
                mediaSource.getId(),
                context,
                sourceRotation,
                displayRotation,
                framePreprocessor.needRotateDisplay(),
                mediaSink.getSession().getSinkFormat().inputYuvFormat(),
                config,
                eglBase.getEglBaseContext(),
                syncClock);
        encoder.setSourceSize(transcoder.streamingScaleType, transcoder.screencastStartCrop);

        // Only encoders for modes other than 1 and 2 become the tracked videoEncoder and get the
        // event listener.
        if (mediaSource.getMode() != 1 && mediaSource.getMode() != 2) {
            videoEncoder = encoder;
            videoEncoder.setEventListener(videoEncoderEvents);

            // For modes 6 and 9, an EGL context and size that are already known are handed to the
            // encoder right away.
            if ((mediaSource.getMode() == 6 || mediaSource.getMode() == 9) && inputVideoSize != null) {
                videoEncoder.onEglContextReady(inputVideoSize.eglContext, inputVideoSize.width, inputVideoSize.height);
            }
        }

        PSLog.s("Transcoder", "createVideoEncoder success " + encoder);
        connectEncoder(mediaSource, encoder, vePids);
    }

    /**
     * 在mExecutor线程响应
     */
    private void createAudioEncoder(PslStreamingCallback.Cmd.AEConfig aeConfig, List<Integer> aePids) {
        PSLog.s("Transcoder", "createAudioEncoder");
        // For audio, a missing source does not end the call, because one is created below from the
        // sink's session. A missing sink does end it.
        MediaSource mediaSource = getSourceBySink(MEDIA_AUDIO, aePids.get(0));
        MediaSink mediaSink = sinks.get(aePids.get(0));
        if (mediaSink == null) {
            PSLog.e("Transcoder", "create audio encoder fail, no such sink "
                    + aePids.get(0) + ", Sinks " + sinks);
            return;
        }

        if (mediaSource == null) {
            // Format 14 both selects Opus below and turns on doubleFrame for the source, whether
            // the source is new or already existed.
            mediaSource = createSource(mediaSink.getTcsMode(), MEDIA_AUDIO, mediaSink.getSession().getSourceFormat(),
                    aeConfig.getFormat() == 14, mediaSink.getSession().getSourceFormat().fixedGain());
            if (mediaSource == null) {
                PSLog.e("Transcoder", "addStreaming fail, create audio source fail");
                return;
            }
        } else {
            ((com.ixnefen.transcoder.source.BaseAudioSource) mediaSource)
                    .setDoubleFrame(aeConfig.getFormat() == 14);
        }

        MediaEncoder encoder;
        // AudioCaptureSource2 always pairs with AudioEncoderStub, whatever the format. Otherwise
        // format 14 gives Opus and any other format gives AAC.
        if (mediaSource instanceof AudioCaptureSource2) {
            encoder = new AudioEncoderStub(mediaSource.getMode(), mediaSource.getId(), aeConfig);
        } else if (aeConfig.getFormat() == 14) {
            encoder = new OpusAudioEncoder(mediaSource.getMode(), mediaSource.getId(), aeConfig);
        } else {
            encoder = new AacEncoder(mediaSource.getMode(), mediaSource.getId(), aeConfig, mediaSink.usesJavaAudioEncoder());
        }
        PSLog.s("Transcoder", "createAudioEncoder success " + encoder);
        connectEncoder(mediaSource, encoder, aePids);
    }

    private void connectEncoder(MediaSource mediaSource, MediaEncoder encoder, List<Integer> pids) {
        // The encoder is registered before any sink is checked, so it sits in encoders even when
        // none of the listed sinks exists.
        encoders.put(encoder.getId(), encoder);

        boolean connected = false;
        for (int pid : pids) {
            MediaSink mediaSink = sinks.get(pid);
            // Unknown pids are skipped. Each sink that is found becomes a listener and records
            // this encoder's id in its video or audio slot.
            if (mediaSink == null) {
                PSLog.e("Transcoder", "connectEncoder skip sink " + pid + ", Sinks " + sinks);
                continue;
            }

            encoder.addListener(mediaSink);
            connected = true;

            if (encoder.getType() == MEDIA_VIDEO || encoder.getType() == MEDIA_VIDEO_ALT) {
                mediaSink.setVideoEncoderId(encoder.getId());
            } else {
                mediaSink.setAudioEncoderId(encoder.getId());
            }
        }

        // Only a MEDIA_VIDEO encoder on a mode 1 source, while an external source is set, starts
        // with the EGL-context step skipped.
        boolean skipEglContextReady = encoder.getType() == MEDIA_VIDEO &&
                mediaSource.getMode() == 1 &&
                externalSource != null;

        // A failed start reports error 1008 and leaves the encoder unlinked from its source.
        try {
            encoder.start(skipEglContextReady);
        } catch (Exception e) {
            Transcoder.onError(e, 1008);
            return;
        }

        // The source feeds the encoder only when at least one sink took it as a listener.
        if (connected) {
            mediaSource.addEncoder(encoder);
        }
        // AudioCaptureSource2 also receives the stub's encoder config together with the full pid
        // list.
        if (mediaSource instanceof AudioCaptureSource2 && encoder instanceof AudioEncoderStub) {
            ((AudioCaptureSource2) mediaSource).setEncoderConfig(((AudioEncoderStub) encoder).getAeConfig(), pids);
        }

        PSLog.e("Transcoder", "connectEncoder success, src " + mediaSource.getId() +
                ", enc " + encoder.getId() + ", sinks " + pids);
    }

    /**
     * 在mExecutor线程响应
     */
    private void changeVideoEncoder(PslStreamingCallback.Cmd.VEConfig config) {
        MediaEncoder encoder = encoders.get(config.getEid());
        if (!(encoder instanceof VideoEncoder)) {
            PSLog.e("Transcoder", "changeEncoder fail, no such video encoder "
                    + config.getEid() + ", Encoders " + encoders);
            return;
        }
        VideoEncoder videoEncoder = (VideoEncoder) encoder;
        videoEncoder.reconfigure(config);
        // A non-zero fps is also pushed to the external source, while 0 leaves the source's rate
        // unchanged.
        if (externalSource != null && config.getFps() != 0) {
            externalSource.changeFps(config.getFps());
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private void changeAudioEncoder(PslStreamingCallback.Cmd.AEConfig config) {
    }

    /**
     * 在mExecutor线程响应
     */
    private void changeSinkEncoder(int mediaType, int pid, int eid) {
        MediaSink sink = sinks.get(pid);
        if (sink == null) {
            PSLog.e("Transcoder", "changeSinkEncoder fail, no such sink "
                    + pid + ", Sinks: " + sinks);
            return;
        }

        MediaEncoder encoder = encoders.get(eid);
        if (encoder == null) {
            PSLog.e("Transcoder", "changeSinkEncoder fail, no such encoder "
                    + eid + ", Sinks: " + sinks);
            return;
        }

        // The old encoder id is read before the sink is pointed at eid, so the previous encoder
        // stops feeding this sink. If eid is already the current one, the listener is removed and
        // then added again.
        MediaEncoder oldEncoder;
        if (mediaType == MEDIA_VIDEO || mediaType == MEDIA_VIDEO_ALT) {
            oldEncoder = encoders.get(sink.getVideoEncoderId());
            sink.setVideoEncoderId(eid);
        } else {
            oldEncoder = encoders.get(sink.getAudioEncoderId());
            sink.setAudioEncoderId(eid);
        }

        if (oldEncoder != null) {
            oldEncoder.removeListener(sink);
        }
        encoder.addListener(sink);
        // A video encoder is asked for a key frame so that the rerouted sink starts on one.
        if (encoder instanceof VideoEncoder) {
            ((VideoEncoder) encoder).requestKeyFrame();
        }
    }

    /**
     * 在mExecutor线程响应
     */
    private void requestKeyFrame(int encoderId) {
        MediaEncoder encoder = encoders.get(encoderId);
        if (!(encoder instanceof VideoEncoder)) {
            PSLog.e("Transcoder", "requestKeyFrame fail, no such video encoder "
                    + encoderId + ", Encoders " + encoders);
            return;
        }
        ((VideoEncoder) encoder).requestKeyFrame();
    }

    /**
     * 在mExecutor线程响应
     */
    private void destroyEncoder(int eid) {
        MediaEncoder encoder = encoders.get(eid);
        if (encoder == null) {
            PSLog.e("Transcoder", "destroyEncoder fail, no such encoder "
                    + eid + ", Encoders " + encoders);
            return;
        }

        MediaSource mediaSource = sources.get(encoder.getSourceId());
        if (mediaSource != null) {
            // When removeEncoder returns true, the source is also dropped from sources and
            // destroyed.
            if (mediaSource.removeEncoder(encoder)) {
                sources.remove(mediaSource.getId());
                mediaSource.destroy();
            }
        }

        encoder.release();
        encoders.remove(eid);
    }

    int getStreamingCount() {
        // Example: one active sink and one parked sink count as 2. After a full stop with one
        // stream, sinks is empty and the parked sink alone counts as 1.
        return sinks.size() + (savedSink == null ? 0 : 1);
    }

    void start() {
        PSLog.s("Transcoder", "start");
        executor.execute(this::handleStart);
    }

    /** 在Executor线程响应 */
    private void handleStart() {
        PSLog.s("Transcoder", "handleStart, lastStopAction "
                + LogUtil.stopAction(lastStopAction) +", "
                + transcoder.pendingRequests.size() + " streams");
        // The remembered stop action is consumed here, so a refused state change still forgets it.
        int action = lastStopAction;
        lastStopAction = 0;
        int state;

        switch (action) {
            // After a partial stop, sinks and encoders still exist. Only the video source restarts
            // and video push is switched back on, moving to state 3.
            case 1:
                state = 3;
                if (!stateMachine.changeState(state)) {
                    return;
                }
                startVideoSource();
                enableVideoPush();
                break;

            // Action 2 changed nothing on stop, so start has nothing to undo.
            case 2:
                break;

            // After a full stop, or with no stop recorded, the video source restarts and the
            // parked sink, if any, is rebuilt, moving to state 1.
            default:
                state = 1;
                if (!stateMachine.changeState(state)) {
                    return;
                }
                startVideoSource();
                resumeAll();
                break;
        }

        PSLog.s("Transcoder", "handleStart finish");
    }

    private void startVideoSource() {
        // Preview sources are started only for preview modes 1 and 2 with a preview format; other
        // modes get their video source in createSource.
        if ((transcoder.previewTcsMode == 1 || transcoder.previewTcsMode == 2) &&
                transcoder.previewSourceFormat != null) {

            // A held external source is used in place of whatever the format's video type asks
            // for.
            if (externalSource != null) {
                videoMode = MEDIA_VIDEO;
                startExternalPreview(externalSource);
            } else {
                switch (transcoder.previewSourceFormat.videoType()) {
                    default:
                        videoMode = MEDIA_VIDEO;
                        startPreview(transcoder.previewTcsMode, transcoder.previewSourceFormat, previewCallback);
                        break;
                    case 2:
                        videoMode = MEDIA_VIDEO_ALT;
                        startScreencast(transcoder.previewTcsMode, transcoder.previewSourceFormat);
                        break;
                    // Type 3 first starts a camera preview with the secondary format, when one is
                    // given, and then the screencast, so videoMode ends as MEDIA_VIDEO_ALT.
                    case 3:
                        if (transcoder.previewSourceFormat.screencastWithCameraPreviewFormat() != null) {
                            startPreview(transcoder.previewTcsMode, transcoder.previewSourceFormat.screencastWithCameraPreviewFormat(), previewCallback);
                        }
                        videoMode = MEDIA_VIDEO_ALT;
                        startScreencast(transcoder.previewTcsMode, transcoder.previewSourceFormat);
                        break;
                }
            }
        }
    }

    void reconfigure(Future<Integer> futurePslId, int tcsMode,
                     TranscoderConfigV2.SourceFormat sourceFormat,
                     TranscoderConfigV2.SinkFormat sinkFormat) {
        PSLog.s("Transcoder", "reconfigure "
                + futurePslId
                + " "
                + LogUtil.tcsMode(tcsMode) + ", " + sourceFormat + ", " + sinkFormat);
        executor.execute(() -> reconfigureAsync(futurePslId, tcsMode, sourceFormat, sinkFormat));
    }

    /** 在Executor线程响应 */
    private void reconfigureAsync(Future<Integer> futurePslId, int tcsMode,
                                  TranscoderConfigV2.SourceFormat sourceFormat,
                                  TranscoderConfigV2.SinkFormat sinkFormat) {
        try {
            // Blocks this executor task until the add has resolved. A null id skips the change,
            // and any failure is only logged.
            Integer id = futurePslId.get();
            if (id != null) {
                handleReconfigure(id, tcsMode, sourceFormat, sinkFormat);
            }
        } catch (Exception e) {
            PSLog.e("Transcoder", "get futurePslId fail: " + ExceptionUtils.getStackTrace(e));
        }
    }

    /** 在Executor线程响应 */
    private void handleReconfigure(int pslId, int tcsMode,
                                   TranscoderConfigV2.SourceFormat sourceFormat,
                                   TranscoderConfigV2.SinkFormat sinkFormat) {
        PSLog.s("Transcoder", "handleReconfigure start");
        MediaSink sink = sinks.get(pslId);
        if (sink == null) {
            PSLog.e("Transcoder", "handleReconfigure fail: no such sink, Sinks " + sinks);
            return;
        }

        MediaSource vsrc = sources.get(sink.getSourceId());
        if (!(vsrc instanceof VideoSource)) {
            PSLog.e("Transcoder", "handleReconfigure fail: no such video source, Sources " + sources);
            return;
        }

        StreamingConfig streamingConfig = sink.getSession();
        // Nothing is sent when both formats equal the sink's current session.
        if (streamingConfig.getSourceFormat().equals(sourceFormat)
                && streamingConfig.getSinkFormat().equals(sinkFormat)) {
            PSLog.s("Transcoder", "handleReconfigure with same config");
            return;
        }

        // The push config is sized from the current video source's input width and height before
        // the sink takes the new session.
        PushConfig pushConfig = sinkFormat.toPushConfig(tcsMode,
                ((VideoSource) vsrc).getVideoInputWidth(), ((VideoSource) vsrc).getVideoInputHeight(),
                legacyCodec, sourceFormat);

        sink.setSession(new StreamingConfig(tcsMode, sourceFormat, sinkFormat));

        // Native rate-control limits are reset first. A changeVE with pid 0 then reconfigures
        // encoder 10 through the command path.
        PSJNILib.resetConfig(
                pushConfig.getVBitrate(), pushConfig.getVWidth(), pushConfig.getVHeight(), pushConfig.getFps(),
                pushConfig.getMaxKeyFrameInterval(), pushConfig.getAdjustFpsMinRatio(),
                pushConfig.getAdjustBrMinRatio(), pushConfig.getAdjustBrMaxRatio(),
                pushConfig.getAdjustRcMode(), pushConfig.getAdjustQualityRatio());

        sendChangeVideoEncoder(0,
                pushConfig.getVWidth(),
                pushConfig.getVHeight(),
                pushConfig.getVBitrate(),
                pushConfig.getFps(),
                pushConfig.getVEncBitrateMode(),
                pushConfig.getMaxKeyFrameInterval());

        PSLog.s("Transcoder", "handleReconfigure finish");
    }

    Future<Integer> addStreaming(StreamingConfig streamingConfig) {
        PSLog.s("Transcoder", "addStreaming " + streamingConfig);
        // The future yields the new sink id, or -1 when any step fails.
        return executor.submit(() -> addStreamingTask(streamingConfig));
    }

    /** 在Executor线程响应 */
    private Integer addStreamingTask(StreamingConfig streamingConfig) throws Exception {
        return handleAddStreaming(0, -1, streamingConfig);
    }

    /** 在mExecutor线程响应 */
    int handleAddStreaming(int sinkType, int oldPslId, StreamingConfig config) {
        PSLog.s("Transcoder", "handleAddStreaming " + config.getSinkFormat().pushUrl());

        int state;
        // After a partial stop a new stream enters state 4 and video push stays off; otherwise it
        // enters state 3.
        if (lastStopAction == 1) {
            state = 4;
        } else {
            state = 3;
        }

        if (!stateMachine.changeState(state)) {
            return -1;
        }

        // Sources of the same type and mode are shared between streams, and only a missing one is
        // created.
        MediaSource vsrc = findSourceByTypeAndMode(videoMode, config.getTcsMode());
        if (vsrc == null) {
            vsrc = createSource(config.getTcsMode(), videoMode, config.getSourceFormat(), false, 0);
            if (vsrc == null) {
                PSLog.e("Transcoder", "handleAddStreaming fail, create video source fail");
                return -1;
            }
        }

        MediaSource asrc = findSourceByTypeAndMode(MEDIA_AUDIO, config.getTcsMode());
        if (asrc == null) {
            asrc = createSource(config.getTcsMode(), MEDIA_AUDIO, config.getSourceFormat(),
                    config.getSinkFormat().audioEncoderType() == 14,
                    config.getSourceFormat().fixedGain());
            if (asrc == null) {
                PSLog.e("Transcoder", "handleAddStreaming fail, create audio source fail");
                return -1;
            }
        }

        PushConfig pushConfig = config.getSinkFormat().toPushConfig(config.getTcsMode(),
                ((VideoSource) vsrc).getVideoInputWidth(), ((VideoSource) vsrc).getVideoInputHeight(),
                legacyCodec, config.getSourceFormat());
        // The sink keeps both source ids, the session and the push config, which restoreSavedSink
        // reuses later.
        MediaSink sink = MediaSink.create(sinkType, oldPslId,
                config.getTcsMode(), vsrc.getId(), asrc.getId(), config, pushConfig);
        if (sink == null) {
            return -1;
        }

        // The sink goes into sinks before configureEncoders runs, because the newVE and newAE
        // commands find their sink by pid, and that pid is always 0 in the commands built here.
        sinks.put(sink.getId(), sink);

        configureEncoders(config.getTcsMode(), pushConfig);
        vsrc.addSink(sink);
        asrc.addSink(sink);

        PSLog.s("Transcoder", "createSink success, sinkId "
                + sink.getId() + " " + sink.hashCode());
        transcoder.pendingRequests.add(config);
        transcoder.statusCallbacks.onStreamingEvent(sink.getId(), 2002);

        // Sink type 1 also gets encoders created directly for its own pid.
        if (sinkType == 1) {
            createEncodersForSink(pushConfig, sink.getId());
        }

        transcoder.startStatusCheck();
        PSLog.s("Transcoder", "handleAddStreaming finish, pslId " + sink.getId());
        return sink.getId();
    }

    @Override
    public void onPslEvent(int pslId, int event, int data, PslStreamingCallback.Params param) {
        PSLog.s("Transcoder", "onPslEvent "
                + LogUtil.pslEvent(event) +"@"+ pslId + " " + data + " " + param);

        // Native callbacks only enqueue work, so event handling runs in order with every other
        // executor task.
        executor.execute(() -> handlePslEventAsync(pslId, event, data, param));
    }

    private void handlePslEventAsync(int pslId, int event, int data, PslStreamingCallback.Params param) {
        handlePslEvent(pslId, event, data, param);
    }

    /** 在Executor线程响应 */
    private void handlePslEvent(int pslId, int event, int data, PslStreamingCallback.Params param) {
        PSLog.s("Transcoder", "handlePslEvent " + LogUtil.pslEvent(event)
                + "@" + pslId + " " + data + " " + param);

        // Event 4 asks encoder 10 for a key frame, 5 changes encode parameters from a string, 6
        // marks streaming as started, 7 carries a JSON command and 9 forwards a status value. Any
        // other event is only logged.
        switch (event) {
            case 4:
                requestKeyFrame(VIDEO_ENCODER_ID);
                break;

            case 5:
                changeEncodeParam(pslId, param);
                break;

            case 6:
                notifyStreamingStarted(pslId);
                break;

            case 7:
                // The JSON string is parsed into a Cmd and dispatched. A missing or empty string
                // is logged and dropped.
                if (param == null || TextUtils.isEmpty(param.getStr())) {
                    PSLog.e("Transcoder", "onPslEvent CHANGE_ENCODE_PARAM bad param");
                } else {
                    PslStreamingCallback.Cmd command = JSON.parseObject(param.getStr(), PslStreamingCallback.Cmd.class);
                    dispatchCommand(pslId, command);
                }
                break;

            case 9:
                TranscoderCallbacks.MscStatusCallback cb = transcoder.mscStatusCallback;
                if (cb != null) {
                    cb.onMscStatus(data);
                }
                break;

        }
    }

    private void notifyStreamingStarted(int pslId) {
        // The first start while streaming is false reports 2000 and later ones report 2001. For
        // example, two sinks starting in a row give 2000 and then 2001.
        transcoder.statusCallbacks.onStreamingEvent(pslId, streaming ? 2001 : 2000);
        streaming = true;
        transcoder.flushPendingInstantEvents(true);
    }

    void removeStreaming(Future<Integer> futurePslId, int stopReason) {
        PSLog.s("Transcoder", "removeStreaming " + LogUtil.stopReason(stopReason));
        executor.execute(() -> removeStreamingTask(futurePslId, stopReason));
    }

    /** 在Executor线程响应 */
    private void removeStreamingTask(Future futurePslId, int stopReason) {
        // This check runs before the future is read, so with no stream the future is never waited
        // on.
        if (getStreamingCount() == 0) {
            PSLog.e("Transcoder", "removeStreaming but no streaming");
            return;
        }
        try {
            Integer id = (Integer) futurePslId.get();
            if (id != null) {
                handleRemoveStreaming(id, stopReason);
            }
        } catch (Exception e) {
            PSLog.e("Transcoder", "get futurePslId fail: " + ExceptionUtils.getStackTrace(e));
        }
    }

    /** 在mExecutor线程响应 */
    void handleRemoveStreaming(int pslId, int stopReason) {
        PSLog.s("Transcoder", "handleRemoveStreaming " + pslId + " " + LogUtil.stopReason(stopReason));

        MediaSink mediaSink = sinks.get(pslId);

        int state;

        switch (stateMachine.getState()) {
            // In state 0 the only stream is the parked one. Releasing and dropping savedSink is
            // enough, because it is already out of sinks.
            case 0:
                if (savedSink != null) {
                    savedSink.release();
                }
                savedSink = null;
                stopped = false;
                break;

            default:
                // Removing the last stream, counting the parked one, while the sink exists leads
                // to state 0 after a partial stop or 1 otherwise, and clears lastStopAction. Any
                // other removal leads to state 4 or 3.
                if (getStreamingCount() == 1 && mediaSink != null) {
                    state = lastStopAction == 1 ? 0 : 1;
                    lastStopAction = 0;
                } else {
                    state = lastStopAction == 1 ? 4 : 3;
                }
                if (!stateMachine.changeState(state)) {
                    return;
                }

                // By the time a missing sink is noticed, the state change has already been made.
                if (mediaSink == null) {
                    PSLog.e("Transcoder", "handleRemoveStreaming fail, no sink "
                            + pslId + ", mSinks: " + sinks);
                    return;
                }

                // The sink is detached from both of its sources and from both of its encoders
                // before anything is released.
                MediaSource mediaSource = sources.get(mediaSink.getSourceId());
                if (mediaSource != null) {
                    mediaSource.removeSink(mediaSink);
                }
                mediaSource = sources.get(mediaSink.getAudioSourceId());
                if (mediaSource != null) {
                    mediaSource.removeSink(mediaSink);
                }

                MediaEncoder encoder = encoders.get(mediaSink.getVideoEncoderId());
                if (encoder != null) {
                    encoder.removeListener(mediaSink);
                }
                encoder = encoders.get(mediaSink.getAudioEncoderId());
                if (encoder != null) {
                    encoder.removeListener(mediaSink);
                }

                // stopEncoders sends stopVE and stopAE for the fixed ids 10 and 100, and
                // destroyEncoder removes those encoders.
                stopEncoders(0);
                mediaSink.release();
                sinks.remove(pslId);

                // For sink type 1, the encoders recorded on the sink are looked up as well, and
                // each is destroyed when removeListener reports true.
                if (mediaSink.getSinkType() == 1) {
                    releaseSinkEncoders(mediaSink);
                }

                // With no stream left, pending instant events are flushed with false and the
                // status check stops.
                streaming = getStreamingCount() > 0;
                if (!streaming) {
                    transcoder.flushPendingInstantEvents(false);
                    transcoder.stopStatusCheck();
                }
                PSLog.e("Transcoder", "handleRemoveStreaming finish");
                break;
        }
    }

    void stop(int stopAction) {
        PSLog.s("Transcoder", "stop, streamingCount " + getStreamingCount()
                + ", action "+ LogUtil.stopAction(stopAction));
        executor.execute(() -> stopAsync(stopAction));
    }

    /** 在Executor线程响应 */
    private void stopAsync(int stopAction) {
        // Set even for action 2, so the next preview start always resets video quality.
        pendingPreview = true;

        handleStop(stopAction);
    }

    /** 在Executor线程响应 */
    private void handleStop(int stopAction) {
        PSLog.s("Transcoder", "handleStop");
        lastStopAction = stopAction;
        // With no stream, the action is forced to 0 and stop takes the full path. For example,
        // stop(1) before any addStreaming moves to state 0.
        if (getStreamingCount() == 0) {
            lastStopAction = 0;
        }
        int state;

        switch (lastStopAction) {
            // Partial stop: video push is switched off and video sources stop, while sinks and
            // encoders stay for handleStart.
            case 1:
                state = 4;
                if (!stateMachine.changeState(state)) {
                    return;
                }
                disableVideoPush();
                stopSources();
                break;

            case 2:
                break;

            // Full stop: the sink, if there is exactly one, is parked and its encoders stopped,
            // and then video sources stop.
            default:
                state = 0;
                if (!stateMachine.changeState(state)) {
                    return;
                }
                pauseAll();
                stopSources();
                break;
        }

        PSLog.s("Transcoder", "handleStop finish");
    }

    void destroy(Action0 callback) {
        PSLog.s("Transcoder", "destroy");

        // Unregistered on the caller's thread, so no new native events are queued behind the
        // destroy task.
        PslStreamingCallback.unregister();
        executor.execute(() -> destroyTask(callback));
    }

    /** 在Executor线程响应 */
    private void destroyTask(Action0 callback) {
        PSLog.s("Transcoder", "destroy start");
        // If the change to -1 is refused, everything is left in place.
        if (!stateMachine.changeState(-1)) {
            return;
        }

        releaseResources();

        previewCallback.release();

        // The callback runs later on the main thread, and a null callback is skipped there.
        mainHandler.post(() -> invokeCallback(callback));

        PSLog.s("Transcoder", "destroy finish");
        // shutdownNow is called from inside a running executor task, so tasks still queued behind
        // it never run.
        executor.shutdownNow();

        transcoder = null;

        Transcoder.setActiveInstance(null);
    }

    private static void invokeCallback(Action0 callback) {
        if (callback != null) {
            callback.call();
        }
    }

    private void createEncodersForSink(PushConfig pushConfig, int pid) {
        // The video encoder is made from the push config for this pid alone.
        createVideoEncoder(PslStreamingCallback.Cmd.VEConfig.fromPushConfig(pushConfig), Collections.singletonList(pid));

        // The first MEDIA_AUDIO encoder found is routed to this sink. A new audio encoder is made
        // only when none exists.
        int encoderId = -1;
        int count = encoders.size();
        for (int i = 0; i < count; i++) {
            MediaEncoder encoder = encoders.valueAt(i);
            if (encoder.getType() == MEDIA_AUDIO) {
                encoderId = encoder.getId();
                break;
            }
        }
        if (encoderId == -1) {
            createAudioEncoder(PslStreamingCallback.Cmd.AEConfig.fromPushConfig(pushConfig), Collections.singletonList(pid));
        } else {
            changeSinkEncoder(MEDIA_AUDIO, pid, encoderId);
        }
    }

    private void releaseSinkEncoders(MediaSink mediaSink) {
        MediaEncoder encoder = encoders.get(mediaSink.getVideoEncoderId());
        if (encoder != null) {
            // An encoder is destroyed only when removeListener reports true for this sink.
            if (encoder.removeListener(mediaSink)) {
                destroyEncoder(mediaSink.getVideoEncoderId());
            }
        }

        encoder = encoders.get(mediaSink.getAudioEncoderId());
        if (encoder != null) {
            if (encoder.removeListener(mediaSink)) {
                destroyEncoder(mediaSink.getAudioEncoderId());
            }
        }
    }

    private int getDisplayRotation() {
        int rotation = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // The display rotation values 1, 2 and 3 map to 90, 180 and 270 degrees. The value 0,
            // any other value, or a missing window manager gives 0.
            switch (wm.getDefaultDisplay().getRotation()) {
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        }
        return rotation;
    }

    private void configureEncoders(int tcsMode, PushConfig pushConfig) {
        // Modes 4 and 8 get only an audio encoder. Mode 5 and every other mode get a video encoder
        // and then an audio encoder.
        switch (tcsMode) {
            case 4:
            case 8:
                sendNewAudioEncoder(pushConfig);
                break;
            case 5:
                sendNewVideoEncoder(pushConfig);
                sendNewAudioEncoder(pushConfig);
                break;
            default:
                sendNewVideoEncoder(pushConfig);
                sendNewAudioEncoder(pushConfig);
                break;
        }
    }

    private void sendNewVideoEncoder(PushConfig pushConfig) {
        PslStreamingCallback.Cmd command = new PslStreamingCallback.Cmd();
        command.setCmd("newVE");
        PslStreamingCallback.Cmd.VEConfig veConfig = new PslStreamingCallback.Cmd.VEConfig();
        veConfig.setEid(VIDEO_ENCODER_ID);
        veConfig.setFormat(pushConfig.getFormat());
        veConfig.setWidth(pushConfig.getVWidth());
        veConfig.setHeight(pushConfig.getVHeight());
        veConfig.setBitrateMode(pushConfig.getVEncBitrateMode());
        veConfig.setBitrate(pushConfig.getVBitrate());
        veConfig.setKeyinterval(pushConfig.getMaxKeyFrameInterval());
        veConfig.setFps(pushConfig.getFps());
        command.setVE(veConfig);

        // The command is serialized and fed back through handlePslEvent as event 7 on the same
        // thread, so local and native encoder commands take one path. The pid list is always [0].
        command.setVE_P(Collections.singletonList(0));
        handlePslEvent(0, 7, 0,
                new PslStreamingCallback.Params(0, JSON.toJSONString(command)));
    }

    private void sendNewAudioEncoder(PushConfig pushConfig) {
        PslStreamingCallback.Cmd command = new PslStreamingCallback.Cmd();
        command.setCmd("newAE");
        PslStreamingCallback.Cmd.AEConfig aeConfig = new PslStreamingCallback.Cmd.AEConfig();
        aeConfig.setEid(AUDIO_ENCODER_ID);
        aeConfig.setFormat(pushConfig.getAEncoderType());
        aeConfig.setBitrate(pushConfig.getABitrate());
        aeConfig.setSamplerate(pushConfig.getASampleRate());
        aeConfig.setChannel(pushConfig.getAChannelNum());
        aeConfig.setElementsize(pushConfig.getAElementSize());
        command.setAE(aeConfig);

        // Same route as the video command, for encoder 100.
        command.setAE_P(Collections.singletonList(0));
        handlePslEvent(0, 7, 0,
                new PslStreamingCallback.Params(0, JSON.toJSONString(command)));
    }

    private void stopEncoders(int pid) {
        PslStreamingCallback.Cmd command = new PslStreamingCallback.Cmd();
        command.setCmd("stopVE");
        command.setEid(VIDEO_ENCODER_ID);
        // The pid is only carried along, because dispatchCommand destroys by eid. Both fixed
        // encoders go whatever pid is passed.
        handlePslEvent(pid, 7, 0,
                new PslStreamingCallback.Params(0, JSON.toJSONString(command)));

        command = new PslStreamingCallback.Cmd();
        command.setCmd("stopAE");
        command.setEid(AUDIO_ENCODER_ID);
        handlePslEvent(pid, 7, 0,
                new PslStreamingCallback.Params(0, JSON.toJSONString(command)));
    }

    private void changeEncodeParam(int pid, PslStreamingCallback.Params param) {
        if (param == null || TextUtils.isEmpty(param.getStr())) {
            PSLog.e("Transcoder", "onPslEvent CHANGE_ENCODE_PARAM bad param");
        } else {
            // Group 1 is the bitrate in kbps, group 2 the fps, group 3 the width and group 4 the
            // height.
            Matcher m = CHANGE_PARAM_PATTERN.matcher(param.getStr());
            if (!m.matches() || m.groupCount() != 4) {
                PSLog.e("Transcoder", "onPslEvent CHANGE_ENCODE_PARAM bad str format");
            } else {
                int kbps = Integer.parseInt(m.group(1));
                int fps = Integer.parseInt(m.group(2));
                int width = Integer.parseInt(m.group(3));
                int height = Integer.parseInt(m.group(4));
                // The bitrate mode and the key-frame interval are sent as 0.
                sendChangeVideoEncoder(pid, width, height, kbps, fps, 0, 0);
            }
        }
    }

    private void sendChangeVideoEncoder(int pid, int width, int height, int kbps, int fps, int br_mode, int kf_interval) {
        PslStreamingCallback.Cmd command = new PslStreamingCallback.Cmd();
        command.setCmd("changeVE");
        PslStreamingCallback.Cmd.VEConfig veConfig = new PslStreamingCallback.Cmd.VEConfig();
        veConfig.setEid(VIDEO_ENCODER_ID);
        veConfig.setWidth(width);
        veConfig.setHeight(height);
        veConfig.setBitrateMode(br_mode);
        veConfig.setBitrate(kbps);
        veConfig.setFps(fps);
        veConfig.setKeyinterval(kf_interval);
        command.setVE(veConfig);

        // The pid is both the VE_P list and the event's pid; changeVE itself only looks at the
        // eid.
        command.setVE_P(Collections.singletonList(pid));
        handlePslEvent(pid, 7, 0,
                new PslStreamingCallback.Params(0, JSON.toJSONString(command)));
    }

    private void saveAndRemoveSink() {
        // Nothing is parked unless exactly one sink exists. With two or more sinks, a full stop
        // leaves all of them in place.
        if (sinks.size() != 1) {
            return;
        }
        savedSink = sinks.valueAt(0);
        stopEncoders(savedSink.getId());
        // Native packer 0 is released and sinks is cleared without releasing the sink object,
        // which stays in savedSink for restore.
        PSJNILib.releaseEncoderPacker(0);
        sinks.clear();
    }

    private void restoreSavedSink() {
        if (savedSink == null) {
            return;
        }
        // A new sink is created with oldPslId -1 from the parked sink's type, source ids, session
        // and config. If that fails, savedSink stays parked.
        MediaSink bcosSink = MediaSink.create(savedSink.getSinkType(), -1, savedSink.getSession().getTcsMode(),
                savedSink.getSourceId(), savedSink.getAudioSourceId(), savedSink.getSession(), savedSink.getConfig());
        if (bcosSink == null) {
            return;
        }
        sinks.put(bcosSink.getId(), bcosSink);
        // Encoders for the restored sink are rebuilt through the usual commands, which carry pid
        // 0.
        configureEncoders(savedSink.getSession().getTcsMode(), savedSink.getConfig());
        savedSink = null;
    }
}
