/*
 * Runs the broadcaster side of a live room by building a StreamConfig from the LiveModel, creating
 * one LiveStreamer picked by the model's stream_type, and feeding it audio from a LiveController
 * and encoded video from the preview scheduler. initRoom must run first to set the model, config
 * and listeners and create the streamer; startPush then starts the audio engine and the video
 * encoder, each at most once, guarded by engineStarted and encodingStarted. Streamer events come
 * back through PusherListener, which starts a BitrateMonitor on connect and forwards events to the
 * StreamControlListener and LiveRoomSdk. switchPusher replaces the streamer mid-session and parks
 * the old one in previousPusher until releasePreviousPusher or release. Codec headers cached on
 * the session are replayed into every newly created streamer, so a replacement does not wait for
 * the encoders to emit them again.
 */
package com.lorrenia.livelib.room.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EmptyObserver;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LiveUserModel;
import com.lorrenia.live.model.StreamInfoModel;
import com.lorrenia.livelib.LivePrefs;
import com.lorrenia.livelib.LiveRouter;
import com.lorrenia.livelib.bean.LiveVideoQualityBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.room.sdk.push.PsiPublisher;
import com.lorrenia.livelib.room.sdk.push.PsiStreamListener;
import com.lorrenia.livelib.room.sdk.publisher.KaxPublisher;
import com.lorrenia.livelib.room.sdk.publisher2.TttPublisher;
import com.lorrenia.livelib.room.sdk.zorro.ZorroPublisher;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.controller.LiveController;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.encoder.MediaCodecProfiler;
import com.lorrenia.quasato.liveinterfacelib.event.ForegroundChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Besides owning the streamer, acts as the video encoder's output sink: createPusher registers
 * this object with the preview scheduler, so encoded frames arrive in sendVideoFrame, the sequence
 * header in setVideoSeqHeader, and encoder setup results in createEncoderSuccess.
 */
public final class RoomPusher extends LiveStreamSession implements
        com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder.VideoFrameEncodeCallback {

    /**
     * These values only appear as numbers inside the "104008001" report text, one per stage: 1 on
     * connect, 2 when the encoder is created, 3 on the first video frame, 4 on the first audio
     * data and 5 when a switch begins.
     */
    private final int STATE_STARTING = 1;
    private final int STATE_ENCODER_READY = 2;
    private final int STATE_VIDEO_SENDING = 3;
    private final int STATE_AUDIO_SENDING = 4;
    private final int STATE_SWITCHING = 5;

    /**
     * Used only when a "psiroom" streamer is created.
     */
    private int cameraDirection;
    /**
     * Passed to the "zorro", "3T" and "psiroom" streamers when they start; the "kax" streamer does
     * not receive it.
     */
    private ViewGroup rootLayout;
    private PsiStreamListener messageAction;
    private StreamControlListener liveStreamListener;
    private LiveRoomSdk roomEventListener;
    /**
     * Holds the streamer replaced by switchPusher; it is not paused here until
     * releasePreviousPusher or release runs.
     */
    private LiveStreamer previousPusher;
    /**
     * Set by switchPusher and cleared by the next stream info update after the first one, or by
     * release; while set, that next update is forwarded with the switch flag true.
     */
    private boolean switchingPusher;
    private LiveStreamer pusher;
    /**
     * Never reset in this class, so only the very first stream info update of this RoomPusher is
     * forwarded with the switch flag false.
     */
    private boolean streamInfoReceived;
    /**
     * engineStarted and encodingStarted let startEncoding be called repeatedly; each part is
     * started only when its flag is false, and the stop methods clear them.
     */
    private boolean engineStarted;
    private boolean encodingStarted;
    /**
     * One-shot markers so only the first video frame and first audio buffer are reported; reset by
     * switchPusher and release so each new streamer reports again.
     */
    private boolean videoFrameSent;
    private boolean audioDataSent;
    /**
     * Starts at 6, which startAccompany treats like 4 and 5 as a state in which a new
     * accompaniment may start at once.
     */
    private int accompanyState = 6;
    // instrumental and guide path waiting until the running accompany has stopped
    private final String[] nextAccompanyPaths = new String[]{"", ""};
    /**
     * Filled from the streamer when it connects; a "kax" streamer created later receives this
     * value via setPushUrl, and before the first connect it is null.
     */
    private String streamId;
    /**
     * At most one monitor runs; PusherListener.onStart only creates one when this is null, and
     * switchPusher, onStatusMessage and release stop it and set it to null.
     */
    private BitrateMonitor monitor;

    /**
     * 120 * 1000 = 120000 ms, the delay used both for the background close timer below.
     */
    private final int backgroundTimeoutMs = 120 * 1000;

    /**
     * Posted by the foreground subscription when the app goes to the background; if it is not
     * removed within backgroundTimeoutMs it turns foreground monitoring off and sends state 10006
     * to the StreamControlListener.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            Log.d(getTag(), "LiveForegroundMonitor,run in background too long,timeout:" + backgroundTimeoutMs
                    + ",force close");
            LiveRouter.setLiveForegroundMonitor(false);
            dispatchPublishState(10006);
        }
    };
    /**
     * Notified from handleAccompanyState only when the state becomes 5; may stay null, in which
     * case that notification is skipped.
     */
    private RoomPusher.AccompanyListener accompanyCallback;

    /**
     * Hands the fixed label "pusher" and the room id to LiveStreamSession.
     */
    public RoomPusher(Activity activity, long roomId) {
        super(activity, "pusher", roomId);
    }

    /**
     * Only returns the StreamControlListener given to initRoom, or null before initRoom; every
     * listener lookup in PusherListener and the monitor setup go through this getter.
     */
    public final StreamControlListener clearDisposables() {
        return liveStreamListener;
    }

    public final void setAccompanyCallback(RoomPusher.AccompanyListener listener) {
        this.accompanyCallback = listener;
    }

    /**
     * Resumes the current streamer if one exists; does nothing before initRoom or after release.
     */
    @Override
    public void onReset() {
        if (this.pusher != null) {
            pusher.resume();
        }
    }

    /**
     * Tears down in dependency order: the base session first, then the audio engine and video
     * encoder so no more data is pushed, then the parked previous streamer, then the current one.
     */
    @Override
    public void release() {
        super.release();

        stopEncoding();

        releasePreviousPusher();

        if (pusher != null) {
            // The listener is cleared before pausing so events raised by this streamer afterwards
            // no longer reach PusherListener.
            pusher.setEventListener(null);
        }

        if (pusher != null) {
            pusher.pause();
        }

        pusher = null;

        if (monitor != null) {
            monitor.stop();
        }

        monitor = null;

        LiveRouter.setLiveForegroundMonitor(false);

        // Resetting these means a RoomPusher reused after release reports its first frames again
        // and treats the next stream info update as a plain one.
        switchingPusher = false;
        roomEventListener = null;
        videoFrameSent = false;
        audioDataSent = false;
    }

    /**
     * Turns the streamer's beauty processing off while paused; onResume turns it back on.
     */
    public void onPause() {
        if (pusher != null) pusher.disableBeauty();
    }

    public void onResume() {
        if (pusher != null) pusher.enableBeauty();
    }

    /**
     * Order matters: the model must be set before createConfig reads it, and setCallback must
     * store the config before createPusher reads getCallback. The streamer is only created here,
     * not started; startPush does that. An unsupported stream_type leaves pusher null, so the
     * delegating methods below become no-ops.
     */
    public final void initRoom(LiveModel liveModel, ViewGroup rootLayout, int cameraDirection,
            PsiStreamListener msgAction,
            StreamControlListener roomLiveStreamListener, SMRecordingPreviewScheduler previewScheduler) {
        Log.d(getTag(), "initRoomCreator," + getRoomId());
        setLiveModel(liveModel);
        this.liveStreamListener = roomLiveStreamListener;
        setPreviewScheduler(previewScheduler);
        this.messageAction = msgAction;
        this.rootLayout = rootLayout;
        this.cameraDirection = cameraDirection;
        subscribeLiveEvents();
        // Enables foreground monitoring; release and the background timeout are the places in this
        // class that turn it off again.
        LiveRouter.setLiveForegroundMonitor(true);
        initLiveModel(liveModel);
        StreamConfig config = createConfig();
        setCallback(config);
        // State 10001 is sent before the streamer exists, so the listener sees it ahead of any
        // streamer event.
        dispatchPublishState(10001);
        pusher = this.createPusher();
    }

    /**
     * Ties the background close timer to app foreground changes; the subscription is handed to
     * addDisposable so it is disposed together with the session's other subscriptions.
     */
    private final void subscribeLiveEvents() {
        Disposable handleForegroundEvent;
        Disposable handForeground = EventBus.getInstance().observe(ForegroundChangeEvent.class).subscribe(
                new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onForegroundChanged((ForegroundChangeEvent) o);
                    }

                    public final void onForegroundChanged(ForegroundChangeEvent event) {
                        // closing is only scheduled while the app stays in the background
                        if (event.isForeground) {
                            // Removes every pending copy of the timeout, so returning to the
                            // foreground before 120 s cancels the forced close.
                            getHandler().removeCallbacks(timeoutRunnable);
                        } else {
                            // Each background event posts another copy; one foreground event
                            // cancels all of them.
                            getHandler().postDelayed(timeoutRunnable, (long) backgroundTimeoutMs);
                        }
                    }
                });
        handleForegroundEvent = handForeground;
        this.addDisposable(handleForegroundEvent);
    }

    /**
     * Pauses the old streamer without clearing its listener and creates a new one, then calls
     * startPush(false). Because engineStarted and encodingStarted stay true, the running audio
     * engine and encoder are reused and only the streamer changes.
     */
    public final void restartPusher() {
        Log.d(getTag(), "restartCreator");
        if (pusher != null) {
            pusher.pause();
        }

        pusher = this.createPusher();
        startPush$default(this, false, 1, null);
    }

    /**
     * Copies the model's encoding settings into a new StreamConfig; string fields go through
     * StringUtils.toInt. Example: audioEncBitRate 64 gives audioBitrate 64000, and outputWidth
     * "720" with outputHeight "1280" gives a 720x1280 config that is also written to the static
     * CanvasSize.
     */
    public StreamConfig createConfig() {
        SystemAudioInfo smSystemAudioInfo = AudioInfoManager.createDefaultAudioInfo();
        // The device's default sample rate is stored on the session first, so audioSampleRate
        // below reads it back; createPusher may still override it for "psiroom".
        setSampleRate(smSystemAudioInfo.getSampleRate());

        StreamConfig config = new StreamConfig();

        int decodeWidth = StringUtils.toInt(getLiveModel().outputWidth);
        int decodeHeight = StringUtils.toInt(getLiveModel().outputHeight);
        int videoBitrate = StringUtils.toInt(getLiveModel().videoBitRate);
        int bitRateMaxPercent = StringUtils.toInt(getLiveModel().bitRateMaxPercent);
        int bitRateMinPercent = StringUtils.toInt(getLiveModel().bitRateMinPercent);
        int videoEncStrategy = getLiveModel().videoEncStrategy;

        config.audioBitrate = getLiveModel().audioEncBitRate * 1000;
        config.audioChannels = getChannelCount();
        config.audioSampleRate = getSampleRate();
        config.videoBitrate = videoBitrate;
        config.bitRateMaxPercent = bitRateMaxPercent;
        config.bitRateMinPercent = bitRateMinPercent;
        config.videoHeight = decodeHeight;
        config.videoWidth = decodeWidth;
        CanvasSize.height = decodeHeight;
        CanvasSize.width = decodeWidth;
        // Frame rate is fixed at 24 and does not come from the model; the quality report sends
        // this value.
        config.frameRate = 24;

        config.videoEncStrategy = videoEncStrategy;

        config.serverUrl = getLiveModel().pushURL;
        return config;
    }

    /**
     * Bit 0 of mask forces changePushEngine to false, so with mask 1 the passed flag is ignored;
     * restartPusher and restartPush both call it that way.
     */
    public static void startPush$default(RoomPusher target, boolean changePushEngine, int mask, Object obj) {
        if ((mask & 1) != 0) {
            changePushEngine = false;
        }

        target.startPush(changePushEngine);
    }

    /**
     * restartPusher, restartPush and switchPusher all go through here; only switchPusher passes
     * true, which reaches startAudioEngine as the changePushEngine argument.
     */
    public final void startPush(boolean changePushEngine) {
        Log.i(getTag(), "startPush");
        if (pusher != null) {
            pusher.isPublishing();
        }

        this.startEncoding(changePushEngine);
    }

    /**
     * Does nothing while pusher is null. The streamer's network status is read once and used both
     * as the audio track type and to pick the key frame interval for the encoder.
     */
    private final void startEncoding(boolean changePushEngine) {
        Log.i(getTag(), "startAVEngine 1");
        if (pusher != null) {
            Log.i(getTag(), "startAVEngine 2");
            int type = pusher.getNetworkStatus();
            if (!engineStarted) {
                startAudioEngine(type, changePushEngine);
                engineStarted = true;
            }

            Log.i(getTag(), "startAVEngine 3");
            // Key frame interval: type 2 with the hardware strategy (videoEncStrategy 0) on API
            // 19+ gives 10 and also forces a key frame request with 1000; type 1 gives 2; every
            // other case keeps 1. Example: type 2 with videoEncStrategy 1 keeps 1, and type 2
            // hardware on API 18 also keeps 1 because the else-if is never reached.
            int iframe;
            if (!encodingStarted) {
                // 0 below API 21, 1 from API 21 on, passed to the scheduler as its encoding
                // strategy.
                int strategy = Build.VERSION.SDK_INT < 21 ? 0 : 1;
                // The value handed to the encoder as fps comes from the streamer's getDelayMs.
                int fps = pusher.getDelayMs();
                int bitrate = pusher.getBitrate();
                iframe = 1;
                boolean hwencoder = getCallback().videoEncStrategy == 0;
                if (type == 2 && hwencoder) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        iframe = 10;
                        SMRecordingPreviewScheduler previewScheduler = getPreviewScheduler();
                        previewScheduler.iframeForce(1000);
                    }
                } else if (type == 1) {
                    iframe = 2;
                }

                // Marked before the scheduler call so a second startEncoding does not start the
                // encoder again.
                encodingStarted = true;
                Log.d(getTag(),
                        "startEncoding,texture w/h:" + (getCallback() != null ? Integer.valueOf(getCallback().videoHeight) : null)
                                + "/" + (getCallback() != null ? Integer.valueOf(getCallback().videoWidth) : null)
                                + ",bitrate:" + bitrate + ",fps:" + fps + ",videoEncStrategy:"
                                + getCallback().videoEncStrategy);
                SMRecordingPreviewScheduler scheduler = getPreviewScheduler();
                Integer value = getCallback() != null ? Integer.valueOf(getCallback().videoHeight) : null;

                int height = value;
                value = getCallback() != null ? Integer.valueOf(getCallback().videoWidth) : null;
                // The streamer's bitrate is multiplied by 1024 here, e.g. 800 becomes 819200.
                scheduler.startEncoding(height, value, bitrate * 1024, fps, iframe, hwencoder, strategy,
                        (com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder.VideoFrameEncodeCallback) this);
            }
        }
    }

    /**
     * Builds a LiveController only when none exists, so a repeated call with a live controller
     * does nothing. Settings are applied before startLive and the accompaniment callback after it.
     */
    private final void startAudioEngine(int type, boolean changePushEngine) {
        if (getController() == null) {
            setController(new LiveController());
            LiveController controller = getController();
            if (controller != null) {
                controller.setHeadphoneState(isMuted());
            }

            controller = getController();
            if (controller != null) {
                controller.setMonitor(isConnected());
            }

            RecorderSettings settings = RecorderSettings.getInstance();
            int delayAdjust = settings.getLatencyAdjust();
            int voiceMix = RecorderSettings.getInstance().getLiveVolumePrefix(2);
            int songMix = RecorderSettings.getInstance().getLiveVolumePrefix(1);
            int guideMix = RecorderSettings.getInstance().getLiveVolumePrefix(3);
            // -9999 from RecorderSettings is treated as unset, and the default latency from
            // LivePrefs is used instead.
            if (-9999 == delayAdjust) {
                LivePrefs prefs = LivePrefs.getInstance();
                delayAdjust = (int) prefs.getLatencyDefault();
            }

            controller = getController();
            if (controller != null) {
                controller.setAudioDataCallback(new IAudioEngine.AudioDataCallback() {
                    @Override
                    public void onData(byte[] data, int size, long timestamp, long timeMillis) {
                        // Reads the field on every callback, so after switchPusher or
                        // restartPusher audio goes to the new streamer without re-registering.
                        LiveStreamer pusher = RoomPusher.this.pusher;
                        if (pusher != null) {
                            pusher.pushAudioFrame(data, size, timestamp);
                        }

                        // Only the first audio buffer after a start, switch or release is
                        // reported.
                        if (!audioDataSent) {
                            RoomPusher.this.audioDataSent = true;
                            RoomPusher.this.reportError("104008001",
                                    "state:" + STATE_AUDIO_SENDING + ",length:" + size + ",timestamp:"
                                            + timestamp + ",lyricTime:" + timeMillis);
                        }
                    }

                    @Override
                    public void onCodecConfig(byte[] data) {
                        // Cached on the session so createPusher can replay this codec config into
                        // any streamer created later.
                        setPushBuffer(data);
                        LiveStreamer push = RoomPusher.this.pusher;
                        if (push != null) {
                            push.pushData(data);
                        }
                    }
                });
            }

            controller = getController();
            if (controller != null) {
                controller.setTrackType(type);
            }

            controller = getController();
            if (controller != null) {
                controller.startLive((Context) RoomPusher.this.getActivity(), delayAdjust, voiceMix, songMix, guideMix,
                        isSupportVideoCall(changePushEngine), AudioInfoManager.createDefaultAudioInfo());
            }

            controller = getController();
            if (controller != null) {
                controller.setLiveAccompanyCallback(new IAudioEngine.LiveAccompanyCallback() {
                    @Override
                    public final void playCallback(int accompanyState) {
                        RoomPusher.this.handleAccompanyState(accompanyState);
                    }
                });
            }

        }
    }

    /**
     * Stops audio first and then the encoder, and clears encodingStarted so the next startEncoding
     * starts a fresh encoder.
     */
    private final void stopEncoding() {
        Log.i(getTag(), "stopAVEngine");
        stopAudioEngine();
        SMRecordingPreviewScheduler scheduler = getPreviewScheduler();
        if (scheduler != null) {
            scheduler.stopEncoding();
        }

        encodingStarted = false;
    }

    /**
     * Releases the controller and drops it, so accompaniment, effect and volume calls become
     * no-ops until startAudioEngine builds a new one.
     */
    private final void stopAudioEngine() {
        Log.i(getTag(), "stopAudioEngine");
        LiveController controller = getController();
        if (controller != null) {
            controller.stopLive();
        }

        controller = getController();
        if (controller != null) {
            controller.release();
        }

        // Clearing the controller and engineStarted is what lets startEncoding run
        // startAudioEngine again.
        setController((LiveController) null);
        engineStarted = false;
    }

    /**
     * Replaces the streamer without stopping video encoding: only the audio engine is stopped, so
     * startPush(true) rebuilds audio while encodingStarted stays true and the running encoder just
     * feeds the new streamer. The old streamer's listener is cleared and it is kept in
     * previousPusher, still unpaused, for the caller to release.
     */
    public final void switchPusher(LiveModel liveModel) {
        reportError("104008001", "state:" + STATE_SWITCHING);
        switchingPusher = true;

        if (monitor != null) {
            monitor.stop();
        }

        monitor = null;

        stopAudioEngine();
        if (pusher != null) {
            pusher.setEventListener(null);
        }

        previousPusher = pusher;
        setLiveModel(liveModel);
        StreamConfig config = createConfig();
        // The new config must be stored before createPusher, which reads it through getCallback.
        setCallback(config);
        pusher = createPusher();
        // Reset so the new streamer reports its first video frame and audio buffer.
        videoFrameSent = false;
        audioDataSent = false;
        startPush(true);
    }

    /**
     * Pauses and drops the streamer parked by switchPusher; safe to call when nothing is parked.
     */
    public final void releasePreviousPusher() {
        LiveStreamer previous = this.previousPusher;
        if (previous != null) {
            previous.pause();
        }

        previousPusher = null;
    }

    /**
     * Chooses the streamer by exact string match on stream_type: "zorro", "3T", "kax" and
     * "psiroom"; any other value is logged and null is returned. Each streamer gets a new
     * PusherListener, whose constructor starts the connect timeout.
     */
    private final LiveStreamer createPusher() {
        LiveStreamer pusher = null;
        if (getLiveModel() != null) {
            String stream_type = getLiveModel().stream_type;
            String createUserId = getLiveModel().creator.getUid();
            long live_id = getLiveModel().live_id;
            if (stream_type.compareTo("zorro") == 0) {
                ZorroPublisher publisher = new ZorroPublisher(getPreviewScheduler());
                // Creating the PusherListener starts the timeout monitor; it is stopped only when
                // that streamer connects.
                publisher.setEventListener((LiveEventListener) (new RoomPusher.PusherListener()));
                publisher.start((Context) getActivity(), createUserId, getRoomId(), live_id, getCallback(), rootLayout);
                pusher = publisher;
            } else if (stream_type.compareTo("3T") == 0) {
                TttPublisher tttPusher = new TttPublisher(getPreviewScheduler());
                tttPusher.setEventListener((LiveEventListener) (new RoomPusher.PusherListener()));
                tttPusher.start((Context) getActivity(), createUserId, getRoomId(), live_id, getCallback(), rootLayout);
                // The 3T streamer takes the current isConnected value at creation, so
                // setEarbackEnabled only affects streamers created afterwards.
                tttPusher.setEarsBackEnabled(isConnected());
                pusher = tttPusher;
            } else if (stream_type.compareTo("kax") == 0) {
                // Unlike the other types, the kax streamer is configured without rootLayout, gets
                // the last known streamId as its URL, and gets its listener after configuration
                // rather than being started here.
                KaxPublisher kaxPusher = new KaxPublisher(getPreviewScheduler());
                kaxPusher.configure(getActivity(), createUserId, getRoomId(), live_id, getCallback());
                kaxPusher.setPushUrl(streamId);
                kaxPusher.setEventListener((LiveEventListener) (new RoomPusher.PusherListener()));
                pusher = kaxPusher;
            } else if (stream_type.compareTo("psiroom") == 0) {
                // Mutates the shared config before setup: 48000 when isSupportVideoCall(false) is
                // true, otherwise the device default rate.
                if (isSupportVideoCall(false)) {
                    getCallback().audioSampleRate = 48000;
                } else {
                    getCallback().audioSampleRate = AudioInfoManager.createDefaultAudioInfo().getSampleRate();
                }

                PsiPublisher psiPusher = new PsiPublisher(getPreviewScheduler());
                psiPusher.setupCreator(getActivity(), createUserId, getRoomId(), getCallback(), cameraDirection,
                        rootLayout, messageAction);
                psiPusher.setEventListener((LiveEventListener) (new RoomPusher.PusherListener()));
                pusher = psiPusher;
            } else {
                Log.w(getTag(), "not support stream type:" + stream_type);
            }

            if (pusher != null) {
                // Replays cached headers so a streamer created after the encoders already ran
                // still gets them: the buffer saved by onCodecConfig goes through pushData and the
                // one saved by setVideoSeqHeader through pushAudio, the same calls those callbacks
                // use live.
                if (getPushBuffer() != null) {
                    Log.i(getTag(), "setAudioCodecConfig");
                    pusher.pushData(getPushBuffer());
                }

                if (getPullBuffer() != null) {
                    Log.i(getTag(), "setVideoSeqHeader");
                    pusher.pushAudio(getPullBuffer());
                }

                SMRecordingPreviewScheduler scheduler = getPreviewScheduler();
                // Re-registers this object as the encoder sink each time a streamer is created.
                if (scheduler != null) {
                    scheduler.setVideoFrameEncodeCallback((com.lorrenia.quasato.live.video.encoder.MediaCodecSurfaceEncoder.VideoFrameEncodeCallback) this);
                }
            }

            Log.i(getTag(),
                    "createPusher mRoomCreator = " + createUserId + "; mRoomId=" + getRoomId() + "; mCreateUserId="
                            + createUserId + "; ROOM_CONFIG=" + JsonUtils.toJson(IRoomConfig.roomConfig));
        }
        return pusher;
    }

    /**
     * Records every state; only 4 and 5 trigger work, and 5 additionally notifies the
     * AccompanyListener. A queued pair from startAccompany is then started, and the queue is
     * cleared only if that start succeeded. Example: startAccompany during state 2 queues the
     * paths and stops playback; the later callback with 4 stores 4, startAccompany now passes and
     * hands the paths to the controller, and both slots become "".
     */
    private final void handleAccompanyState(int state) {
        Log.i(getTag(), "onAccompanyCallback,state:" + state);
        Log.i(getTag(), "onAccompanyCallback,mNextAccompany[0]:" + this.nextAccompanyPaths[0]);
        Log.i(getTag(), "onAccompanyCallback,mNextAccompany[1]:" + this.nextAccompanyPaths[1]);
        this.accompanyState = state;
        switch (state) {
            case 4:
            case 5:
                if (state == 5) {
                    RoomPusher.AccompanyListener listener = this.accompanyCallback;
                    if (listener != null) {
                        listener.onAccompanyEnded();
                    }
                }

                // If the controller is gone, startAccompany returns false and the queued paths
                // stay for the next 4 or 5 callback.
                if (!TextUtils.isEmpty(nextAccompanyPaths[0]) && startAccompany(nextAccompanyPaths[0], nextAccompanyPaths[1])) {
                    nextAccompanyPaths[0] = "";
                    nextAccompanyPaths[1] = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the paths go straight to the controller. In any state other than 6, 4
     * or 5 the pair is queued, a null or empty guide path stored as "", playback stopped and false
     * returned; handleAccompanyState starts it later. A second call while busy overwrites the
     * queue, so the last pair wins. With no controller nothing is queued and false is returned.
     */
    public final boolean startAccompany(String instrumentalPath, String guidePath) {
        boolean started = false;

        if (this.accompanyState != 6 && this.accompanyState != 4 && this.accompanyState != 5) {
            Log.i(getTag(), "startAccompany,stopAccompany first,waiting callback...");
            nextAccompanyPaths[0] = instrumentalPath;
            nextAccompanyPaths[1] = !TextUtils.isEmpty(guidePath) ? guidePath : "";
            stopAccompany();
        } else if (getController() != null) {
            LiveController controller = getController();
            controller.setAccompaniment(instrumentalPath, guidePath);
            started = true;
        }

        return started;
    }

    /**
     * Like the calls below, only reaches the controller while the audio engine exists; otherwise
     * nothing happens.
     */
    public final void stopAccompany() {
        Log.i(getTag(), "stopAccompany");
        LiveController controller = getController();
        if (controller != null) {
            controller.stopAccompaniment();
        }
    }

    public final void pauseAccompany() {
        LiveController controller = getController();
        if (controller != null) {
            controller.pause();
        }
    }

    public final void resumeAccompany() {
        LiveController controller = getController();
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * Passes the path to the controller's setOutputPath.
     */
    public final void setMusicFile(String filePath) {
        LiveController controller = getController();
        if (controller != null) {
            controller.setOutputPath(filePath);
        }
    }

    public final void setEffect(EffectType effectType) {
        LiveController controller = getController();
        if (controller != null) {
            controller.setEffect(effectType);
        }
    }

    /**
     * Passes type and present to the controller's setVolume.
     */
    public final void setPresentEffect(int type, int present) {
        LiveController controller = getController();
        if (controller != null) {
            controller.setVolume(type, present);
        }
    }

    /**
     * 0 when no controller exists, e.g. before startPush or after stopAudioEngine.
     */
    public final long getAccompanyPosition() {
        long position = 0L;
        if (getController() != null) {
            LiveController controller = getController();
            position = controller.getCurrentTime();
        }

        return position;
    }

    /**
     * Exposes the background close runnable so callers can remove it from the session handler.
     */
    public final Runnable getTimeoutRunnable() {
        return this.timeoutRunnable;
    }

    /**
     * State 10005 is sent on every timeout, but the error is reported only once because
     * isMonitoring is set here and never cleared in this class. Codes by stream type: "psiroom"
     * 104001008, "3T" 104006014, everything else including a null model 104001015. With no model
     * the message reads "liveId:null-streamType:null-creator:null".
     */
    @Override
    public void onPullPushTimeout() {
        dispatchPublishState(10005);
        if (!isMonitoring()) {
            setMonitoring(true);
            String errorCode = "104001015";
            String streamType = getLiveModel() != null ? getLiveModel().stream_type : null;
            if (streamType != null) {
                switch (streamType) {
                    case "psiroom": {
                        errorCode = "104001008";
                        break;
                    }
                    case "3T": {
                        errorCode = "104006014";
                        break;
                    }
                    case "kax": {
                        errorCode = "104001015";
                        break;
                    }

                    default: {
                        errorCode = "104001015";
                        break;
                    }
                }
            }

            LiveModel model = getLiveModel();
            Long liveId = model != null ? Long.valueOf(model.live_id) : null;
            model = getLiveModel();
            streamType = model != null ? model.stream_type : null;
            model = getLiveModel();
            String creatorId = null;
            if (model != null) {
                LiveUserModel creator = model.creator;
                if (creator != null) {
                    creatorId = creator.getUid();
                }
            }

            this.reportError(errorCode, "liveId:" + liveId + "-streamType:" + streamType + "-creator:" + creatorId);
        }

    }

    /**
     * Forwards the code to the listener's onVolume; before initRoom there is no listener and the
     * code is only logged. Codes sent from this class: 10001, 10002, 10005 and 10006.
     */
    private final void dispatchPublishState(int errorCode) {
        Log.i(getTag(), "onPublishStateUpdate," + errorCode);
        StreamControlListener listener = this.liveStreamListener;
        if (listener != null) {
            listener.onVolume(errorCode);
        }
    }

    /**
     * Forwards to the streamer's switchCamera.
     */
    public void onStop() {
        if (pusher != null) pusher.switchCamera();
    }

    /**
     * Forwards to the streamer's kickUser; like the delegators below it does nothing without a
     * streamer and reaches the new one after a switch.
     */
    public final void subscribeUser(long roomId, String uid) {
        LiveStreamer current = pusher;
        if (current != null) {
            current.kickUser(roomId, uid);
        }

    }

    /**
     * Forwards to the streamer's setRoomUser.
     */
    public final void unsubscribeUser(long roomId, String uid) {
        LiveStreamer current = pusher;
        if (current != null) {
            current.setRoomUser(roomId, uid);
        }

    }

    /**
     * Forwards to the streamer's mute.
     */
    public final void suspendPusher() {
        LiveStreamer current = pusher;
        if (current != null) {
            current.mute();
        }

    }

    /**
     * Forwards to the streamer's stopPublish.
     */
    public final void resumePusher() {
        LiveStreamer current = pusher;
        if (current != null) {
            current.stopPublish();
        }

    }

    public final LiveStreamer getCurrentPusher() {
        return pusher;
    }

    /**
     * Cached through setPullBuffer so createPusher can replay it, then passed to the current
     * streamer's pushAudio.
     */
    @Override
    public void setVideoSeqHeader(byte[] head) {
        setPullBuffer(head);

        if (pusher != null) {
            pusher.pushAudio(head);
        }
    }

    /**
     * The profiler receives whether flag equals 42 along with pts and size; every frame then goes
     * to whichever streamer is current.
     */
    @Override
    public void sendVideoFrame(byte[] buffer, int bufferLength, int flag, long pts, long timestamp) {
        MediaCodecProfiler.getInstance().recordFrame(pts, flag == 42, bufferLength);
        if (pusher != null) {
            pusher.pushVideoFrame(buffer, bufferLength, flag, pts, timestamp);
        }

        // Only the first frame after start, switch or release is reported.
        if (!videoFrameSent) {
            videoFrameSent = true;
            reportError("104008001",
                    "state:" + STATE_VIDEO_SENDING + ",size:" + bufferLength + ",frameType:"
                            + flag + ",timestamp:" + pts + ",extraTs:" + timestamp);
        }
    }

    /**
     * Forwards the encoder setup result to the listener's onToggle and reports stage 2 with it.
     */
    @Override
    public void createEncoderSuccess(boolean success) {
        if (liveStreamListener != null) {
            liveStreamListener.onToggle(success);
        }

        reportError("104008001", "state:" + STATE_ENCODER_READY + ",success:" + success);
    }


    /**
     * Only stores the flag; it is read when a controller is built (setMonitor) and when a 3T
     * streamer is created, so running ones are not changed.
     */
    public final void setEarbackEnabled(boolean isEnable) {
        setConnected(isEnable);
    }

    /**
     * Forwards to the streamer's setUserId.
     */
    public final void muteUser(long uid) {
        if (pusher != null) pusher.setUserId(uid);
    }

    /**
     * Forwards to the streamer's start.
     */
    public final void flipCamera() {
        if (pusher != null) pusher.start();
    }

    /**
     * Forwards to the streamer's removeUser.
     */
    public final void unmuteUser(long uid) {
        if (pusher != null) pusher.removeUser(uid);
    }

    /**
     * Events from PusherListener's onRange, onTimeSync, onFinish and onTimedMessage go here;
     * release clears it.
     */
    public final void setRoomEventListener(LiveRoomSdk listener) {
        roomEventListener = listener;
    }

    /**
     * Same as startPush(false); parts whose started flag is still true are skipped, so with engine
     * and encoder running it only logs.
     */
    public final void restartPush() {
        startPush$default(this, false, 1, null);
    }

    // Samples the pusher's bitrate and delay every second, warns on low bandwidth and reports quality periodically.
    private final class BitrateMonitor implements Runnable {
        /**
         * Delay between samples once started; the first sample runs 10 s after start.
         */
        private final int sampleIntervalMs;
        private final LiveModel liveModel;
        /**
         * targetBitrate and minBitrate are taken from the config in start; minBitrate is the
         * low-bandwidth threshold.
         */
        private int targetBitrate;
        private int minBitrate;
        /**
         * bitrateSum and sampleCount form a 10-sample window that is reset after each check.
         */
        private int bitrateSum;
        private int sampleCount;
        /**
         * Number of windows already folded into avgBitrate and avgDelayMs.
         */
        private int reportCount;
        /**
         * 120 s between quality reports, also used as the divisor for the reported averages.
         */
        private final int reportIntervalSec;
        private final int reportIntervalMs;
        private long lastReportTime;
        private int avgBitrate;
        private int avgDelayMs;
        /**
         * Sums of every sample since the last quality report.
         */
        private long bitrateWindowSum;
        private long delayWindowSum;
        /**
         * Weak references so the monitor does not keep the listener, config or streamer alive; run
         * stops rescheduling once the streamer is gone.
         */
        private final WeakReference<StreamControlListener> listenerRef;
        private final WeakReference<StreamConfig> configRef;
        private final WeakReference<LiveStreamer> pusherRef;

        public BitrateMonitor(LiveModel liveModel, LiveStreamer push, StreamConfig config,
                StreamControlListener psiRoomLiveListener) {
            this.liveModel = liveModel;
            this.reportIntervalSec = 120;
            this.reportIntervalMs = this.reportIntervalSec * 1000;
            this.sampleIntervalMs = 1000;
            // Starting the clock at construction means the first quality report comes about 120 s
            // later.
            this.lastReportTime = SystemClock.elapsedRealtime();

            this.configRef = new WeakReference<>(config);
            this.pusherRef = new WeakReference<>(push);
            this.listenerRef = new WeakReference<>(psiRoomLiveListener);
        }

        /**
         * Example: videoBitrate 1000 and bitRateMinPercent 70 give minBitrate 1000 * 70 / 100 =
         * 700. If the config or streamer is already gone nothing is posted and the monitor never
         * runs.
         */
        public final void start() {
            Log.i(getTag(), "NetbrandMonitor start," + hashCode());
            if (this.configRef.get() != null && this.pusherRef.get() != null) {
                StreamConfig config = this.configRef.get();
                this.targetBitrate = config.videoBitrate;
                this.minBitrate = this.targetBitrate * config.bitRateMinPercent / 100;
                getHandler().postDelayed(this, 10000L);
            }
        }

        /**
         * Removing the pending callback is the only way to end sampling while the streamer still
         * returns stats, because run posts itself again.
         */
        public final void stop() {
            Log.i(getTag(), "NetbrandMonitor stop," + hashCode());
            getHandler().removeCallbacks(this);
        }

        /**
         * Reschedules itself only when both the streamer and its stats are present, so a null
         * stats result ends sampling for good. Every 10th sample folds the window average into
         * running averages weighted by reportCount; for example avgBitrate 600 with reportCount 2
         * and a window average of 900 becomes (1200 + 900) / 3 = 700.
         */
        @Override
        public void run() {
            LiveStreamer pusher = this.pusherRef.get();
            if (pusher != null) {
                LiveStreamer.StreamStats stats = pusher.getStats();
                if (stats != null) {
                    getHandler().postDelayed((Runnable) this, (long) this.sampleIntervalMs);
                    int bitRate = stats.networkBitrate;
                    int delayMs = stats.delayMs;
                    this.bitrateSum += bitRate;
                    this.sampleCount++;
                    this.reportQuality(bitRate, delayMs);
                    int avg = this.bitrateSum / this.sampleCount;
                    if (this.sampleCount % 10 == 0) {
                        this.avgBitrate = (this.avgBitrate * this.reportCount + avg) / (this.reportCount
                                + 1);
                        // The delay average folds in only the current sample's delayMs, not a
                        // window average.
                        this.avgDelayMs = (this.avgDelayMs * this.reportCount + delayMs) / (this.reportCount
                                + 1);
                        ++this.reportCount;
                        LiveModel model = this.liveModel;
                        model.bitrate_avg = this.avgBitrate;
                        this.liveModel.delayMs_avg = this.avgDelayMs;
                        // At or below minBitrate the listener's onRelease is called; this repeats
                        // on every 10-sample window that stays low.
                        if (avg <= this.minBitrate) {
                            Log.w(getTag(),
                                    "bad bandwidth!,avg:" + avg + ",min:" + this.minBitrate + ",this:"
                                            + this.hashCode());
                            StreamControlListener roomLiveListener = this.listenerRef.get();
                            if (roomLiveListener != null) {
                                roomLiveListener.onRelease();
                            }
                        } else {
                            Log.i(getTag(),
                                    "bandwidth OK,avg:" + avg + ",min:" + this.minBitrate + ",this:"
                                            + this.hashCode());
                        }

                        this.bitrateSum = 0;
                        this.sampleCount = 0;
                    }
                }
            }

        }

        /**
         * Accumulates every sample and, once 120000 ms have passed since the last report, divides
         * the sums by 120 and sends one quality bean on an io-to-main transformer whose result is
         * ignored. Example: 120 samples of 800 sum to 96000, reported as 800. Samples taken while
         * the listener, config, model or creator is missing are not counted at all.
         */
        private final void reportQuality(int bitrate, int delayMs) {
            StreamControlListener listener = this.listenerRef.get();
            StreamConfig config = this.configRef.get();
            if (listener != null && config != null && this.liveModel != null && this.liveModel.creator != null) {
                this.bitrateWindowSum += (long) bitrate;
                this.delayWindowSum += (long) delayMs;
                long elapsed = SystemClock.elapsedRealtime() - this.lastReportTime;
                if (elapsed >= (long) this.reportIntervalMs) {
                    // Both sums are cleared after the bean is built, so each report covers only
                    // its own period.
                    this.lastReportTime = SystemClock.elapsedRealtime();
                    int avgBitRate = (int) (this.bitrateWindowSum / (long) this.reportIntervalSec);
                    long avgDelay = (int) (this.delayWindowSum / (long) this.reportIntervalSec);
                    String networkType = NetworkUtils3.getNetworkType((Context) App.INSTANCE);
                    LiveVideoQualityBean qualityBean = new LiveVideoQualityBean(this.liveModel.creator.getUid(),
                            config.frameRate, avgBitRate, avgDelay, config.videoWidth, config.videoHeight, networkType,
                            this.liveModel.stream_type, config.videoEncStrategy);
                    this.bitrateWindowSum = 0L;
                    this.delayWindowSum = 0L;
                    LiveRepository.instance.getApi().updateLiveQuality(qualityBean)
                            .compose(CacheTransformers.getIoToMainTransformer())
                            .subscribe(new EmptyObserver<>());
                }
            }

        }
    }

    /**
     * One instance is created per streamer in createPusher; its constructor starts the connect
     * timeout with 15, and onStart stops it.
     */
    public final class PusherListener implements LiveEventListener {


        public PusherListener() {
            RoomPusher.this.startTimeoutMonitor(15);
        }

        @Override
        public void onCodeReceived(int type) {
            Log.i(getTag(), "liveScenario:" + type);
            LiveController controller = getController();
            if (controller != null) {
                controller.setLiveScenario(type);
            }
        }

        /**
         * On connect: stores the streamer's id for later kax streamers, starts a BitrateMonitor
         * only if none is running and the config and listener exist, stops the connect timeout,
         * records the wall-clock connect time, then sends state 10002 and reports stage 1. After
         * switchPusher the monitor is null, so the new streamer's connect starts a fresh one bound
         * to it.
         */
        @Override
        public void onStart() {
            RoomPusher streamer = RoomPusher.this;
            LiveStreamer current = streamer.pusher;
            streamer.streamId = current.getStreamId();
            Log.i(RoomPusher.this.getTag(), "onConnected," + streamer.streamId);
            if (streamer.monitor == null && streamer.pusher != null && streamer.getCallback() != null
                    && streamer.clearDisposables() != null) {
                LiveModel model = streamer.getLiveModel();
                LiveStreamer push = streamer.pusher;
                StreamConfig config = streamer.getCallback();
                StreamControlListener listener = streamer.clearDisposables();
                streamer.monitor = streamer.new BitrateMonitor(model, push, config, listener);
                BitrateMonitor bitrateMonitor = streamer.monitor;
                bitrateMonitor.start();
            }

            streamer.stopTimeoutMonitor();

            LiveModel liveModel = streamer.getLiveModel();
            liveModel.live_stream_connected_time = System.currentTimeMillis();
            streamer.dispatchPublishState(10002);
            streamer.reportError("104008001", "state:" + streamer.STATE_STARTING);
        }

        /**
         * Forwards to the listener's onPrepared.
         */
        @Override
        public void onStop() {
            StreamControlListener listener = clearDisposables();

            if (listener != null) {
                listener.onPrepared();
            }

        }

        /**
         * Forwards errorCode to the listener as onStateChanged(false, errorCode) and stops the
         * monitor; a later onStart may create a new one.
         */
        @Override
        public void onStatusMessage(int errorCode, String errorMsg) {
            StreamControlListener listener = RoomPusher.this.clearDisposables();
            if (listener != null) {
                listener.onStateChanged(false, errorCode);
            }

            if (RoomPusher.this.monitor != null) {
                BitrateMonitor bitrateMonitor = RoomPusher.this.monitor;
                bitrateMonitor.stop();
            }

            RoomPusher.this.monitor = null;

            Log.i(RoomPusher.this.getTag(), "onLiveClosed");
        }

        /**
         * Only logs the from and to values.
         */
        @Override
        public void onPair(int from, int to) {
            Log.i(RoomPusher.this.getTag(), "onBitrateChange," + from + " -> " + to);
        }

        /**
         * Forwards to onPkReady; dropped while no LiveRoomSdk is set.
         */
        @Override
        public void onRange(long sendUid, long receiveUid) {
            LiveRoomSdk listener = RoomPusher.this.roomEventListener;
            if (listener != null) {
                listener.onPkReady(sendUid, receiveUid);
            }
        }

        /**
         * Forwards to onPkStart.
         */
        @Override
        public void onTimeSync(long sendUid, long receiveUid) {
            LiveRoomSdk listener = RoomPusher.this.roomEventListener;
            if (listener != null) {
                listener.onPkStart(sendUid, receiveUid);
            }
        }

        /**
         * Forwards to onWindowRemoved.
         */
        @Override
        public void onFinish() {
            LiveRoomSdk listener = RoomPusher.this.roomEventListener;
            if (listener != null) {
                listener.onWindowRemoved();
            }
        }

        /**
         * Passes all four values through to the listener unchanged.
         */
        @Override
        public void onUserEvent(Long pushStartTime, String uid, boolean isVideo, int index) {
            StreamControlListener listener = RoomPusher.this.clearDisposables();
            if (listener != null) {
                listener.onUserEvent(pushStartTime, uid, isVideo, index);
            }
        }

        /**
         * The first update of this RoomPusher is forwarded as-is with false; after that only the
         * first update following a switch is forwarded, with true, and any other update is
         * skipped. For a "3T" switch the info comes from the model instead: the last stream_info
         * entry's info ("" when the list is absent) and the model's creatorPeerInfo.
         */
        @Override
        public void onTripleInfo(String streamType, String streamInfo, String creatorPeerInfo) {
            Log.i(RoomPusher.this.getTag(), "onLiveStreamInfoUpdate");
            if (RoomPusher.this.clearDisposables() != null) {
                String streamInfo3T;
                if (!RoomPusher.this.streamInfoReceived) {
                    RoomPusher.this.streamInfoReceived = true;
                    StreamControlListener listener = RoomPusher.this.clearDisposables();
                    listener.onPayload(streamType, streamInfo, creatorPeerInfo, false);
                } else if (RoomPusher.this.switchingPusher) {
                    RoomPusher.this.switchingPusher = false;
                    if (TextUtils.equals(streamType, "3T")) {
                        streamInfo3T = "";
                        LiveModel model = RoomPusher.this.getLiveModel();

                        List<StreamInfoModel> elements;
                        if (model != null && (elements = model.stream_info) != null) {
                            // the last entry's info is used
                            for (StreamInfoModel element : elements) {
                                streamInfo3T = element.info;
                            }
                        }

                        StreamControlListener listener = RoomPusher.this.clearDisposables();
                        LiveModel liveModel = RoomPusher.this.getLiveModel();
                        listener.onPayload(streamType, streamInfo3T, liveModel.creatorPeerInfo, true);
                    } else {
                        StreamControlListener listener = RoomPusher.this.clearDisposables();
                        listener.onPayload(streamType, streamInfo, creatorPeerInfo, true);
                    }
                } else {
                    Log.i(RoomPusher.this.getTag(), "onLiveStreamInfoUpdate,skip");
                }
            }

        }

        /**
         * Forwards to the listener's onCount.
         */
        @Override
        public void onCode(int msg) {
            StreamControlListener listener = RoomPusher.this.clearDisposables();
            if (listener != null) {
                listener.onCount(msg);
            }

        }

        /**
         * Forwards to the listener's onOutcome.
         */
        @Override
        public void onSuccessResult(int index, boolean isVideo, String uid) {
            StreamControlListener listener = RoomPusher.this.clearDisposables();
            if (listener != null) {
                listener.onOutcome(index, isVideo, uid);
            }
        }


        /**
         * Forwards to the listener's onCallbackMessage.
         */
        @Override
        public void onMessageCode(int index, String uid) {
            StreamControlListener listener = clearDisposables();
            if (listener != null) {
                listener.onCallbackMessage(index, uid);
            }
        }

        /**
         * Forwards to the listener's onMessage.
         */
        @Override
        public void onPlainInfo(String uid) {
            StreamControlListener listener = clearDisposables();
            if (listener != null) {
                listener.onMessage(uid);
            }
        }

        /**
         * Forwards to the LiveRoomSdk's onPkError.
         */
        @Override
        public void onTimedMessage(int error, long userid, String fromTag) {
            LiveRoomSdk listener = RoomPusher.this.roomEventListener;
            if (listener != null) {
                listener.onPkError(error, userid, fromTag);
            }
        }
    }

    /**
     * Implemented by callers that need to know when handleAccompanyState sees state 5; registered
     * with setAccompanyCallback.
     */
    public interface AccompanyListener {
        void onAccompanyEnded();
    }

}
