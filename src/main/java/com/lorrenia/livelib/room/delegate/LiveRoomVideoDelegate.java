/*
 * Runs one live room's video streaming for either the broadcaster or a viewer, and handles two-way
 * call (co-host) links inside the room. startLive begins the flow. For live type 1, startPlayer
 * hands the room view to LiveStreamController2; for other types it fetches stream config if needed
 * and then calls watchLive. Controller callbacks (onVolume, onLevel, onPayload, onStateChanged,
 * onOutcome and others) turn stream events into messages handled by handleMessage and into server
 * calls: stream-info submit, live start, keep-alive and status polling. Those server calls retry
 * through the private LiveMessageHandler. Shared fields such as callState, isParticipant, peerInfo
 * and the retry counters tie these paths together, and onDestroy nulls the handler so that pending
 * retry loops stop.
 */
package com.lorrenia.livelib.room.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.common.location.LocationClient;
import com.lorrenia.common.location.LocationModel;
import com.lorrenia.common.utils.PermissionUtils;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.live.device.ProtocolCallback;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.live.model.LiveStreamConfigModel;
import com.lorrenia.live.module.effect.EffectSound;
import com.lorrenia.live.network.callback.BaseResponseCallback;
import com.lorrenia.live.network.model.response.BaseResponse;
import com.lorrenia.live.network.model.response.KeepAliveResponse;
import com.lorrenia.live.network.model.response.LiveStatusResponse;
import com.lorrenia.live.network.model.response.LiveStreamConfigResponse;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveExitBean;
import com.lorrenia.livelib.bean.LiveParticipantBean;
import com.lorrenia.livelib.network.LiveRepository;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.livelib.room.LiveRoomLoader;
import com.lorrenia.livelib.room.dialog.VideoCallReceiveDialog;
import com.lorrenia.livelib.room.pk.LivePKRoleManager;
import com.lorrenia.livelib.room.sdk.push.PsiStreamListener;
import com.lorrenia.livelib.room.sdk.LiveStreamController2;
import com.lorrenia.livelib.room.sdk.LiveStreamer;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.RoomPusher;
import com.lorrenia.livelib.room.sdk.StreamControlListener;
import com.lorrenia.livelib.room.view.RoomLivePrepareView;
import com.lorrenia.livelib.room.view.RoomVideoCallView;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.camera.SMVideoCamera;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;
import com.lorrenia.quasato.online.smgateway.request.LiveMessageSender;
import com.lorrenia.quasato.online.support.PowerInfoLogger;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

public class LiveRoomVideoDelegate extends BaseLiveDelegate implements RoomPusher.AccompanyListener, StreamControlListener {

    /**
     * Tag used for every LogUtils2 and AppLogger line written by this delegate.
     */
    private String logTag = "LiveRoomVideoDelegate";

    /**
     * Camera created by createPreviewScheduler when this user joins a video call. It is only
     * released in onDestroy.
     */
    private SMVideoCamera camera;
    /**
     * Message codes for the private LiveMessageHandler only. They are instance fields, so the
     * static handler reads them through its delegate reference. The numeric codes passed to
     * sendEmptyMessage and handleMessage form a separate set.
     */
    protected final int MSG_LIVE_START = 1;
    protected final int MSG_KEEP_ALIVE = 2;
    protected final int MSG_SUBMIT_STREAM = 3;
    protected final int MSG_CHECK_LIVE_STATUS = 4;
    protected final int MSG_HIDE_VIDEO_STATUS = 5;
    protected final int MSG_REPORT_MONITOR = 6;
    protected final int MSG_REQUEST_CONFIG = 8;
    protected final int MSG_UPDATE_STREAM = 9;
    /**
     * Interval of the monitor report loop (MSG_REPORT_MONITOR), which reportLiveStart starts for
     * the single type and which re-arms itself every 30 000 ms.
     */
    private final int HEARTBEAT_DELAY = 30 * 1000;
    /**
     * Counts failed live-start calls. Unlike the other counters, nothing resets it, so the limit
     * of 5 applies over the delegate's whole life.
     */
    private int startRetryCount = 0;
    /**
     * Failure counters for the submit (flag 0) and update (flag 1) stream-info calls. Each is
     * reset to 0 on success, and its fifth consecutive failure shows the broadcast-failed dialog.
     */
    private int submitRetryCount = 0;
    private int updateRetryCount = 0;
    private ViewGroup rootLayout = null;
    /**
     * Last values reported by onPayload. submitStreamInfo and updateStreamInfo send them to the
     * server.
     */
    private String streamType = "", streamInfo = "";
    /**
     * Peer info of the stream. watchLive fills it from the live model and onPayload overwrites it.
     * It goes into every report as stream_url.
     */
    private String peerInfo = "";
    /**
     * Live id saved by startStreamFlow. endLive uses this copy rather than re-reading the live
     * model.
     */
    private long liveId = 0;
    /**
     * Uid of the room creator, parsed in startStreamFlow. The 10000 default only remains if
     * startPlayer or a room-user message runs before that.
     */
    private long hostUid = 10000;
    /**
     * Makes reportLiveStart fire once per delegate instance. Whichever of success, network
     * interruption or encoder failure reaches it first decides the reported result.
     */
    private boolean liveReported = false;
    /**
     * Set by the first onResume so that resumeLive runs only on the first resume.
     */
    private boolean playStarted = false;
    /**
     * Time stamp of startStreamFlow. Every report computes cost_time from it.
     */
    private long startTime = 0;
    /**
     * Number of linked users other than the current user. onOutcome adds to it and
     * onCallbackMessage subtracts from it; hasParticipants reads it.
     */
    private int participantCount = 0;
    private int configRetryCount = 0;
    /**
     * Selects the branch of startCallMedia. TYPE_ONE and TYPE_TWO are set when this viewer accepts
     * the invite dialog as video or voice. TYPE_THREE and TYPE_FOUR are set when a subtype 3 model
     * arrives with connect type video or with another type. The value 0 makes startCallMedia do
     * nothing.
     */
    private int callState = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;

    private final int TYPE_THREE = 3;
    private final int TYPE_FOUR = 4;
    /**
     * Invite dialog built in message 25. Message 49 dismisses it.
     */
    private VideoCallReceiveDialog inviteDialog;
    private LiveMessageHandler handler;
    /**
     * Active call windows of the single type, keyed by the uid parsed to long. Message 76 walks
     * this map to tear every window down.
     */
    private LongSparseArray<RoomVideoCallView.VideoCallModel> videoCallModels = new LongSparseArray<>(2);
    private View videoStatusView;
    /**
     * Shared by all three dialog helpers. showErrorDialog and showExitDialog do nothing while it
     * is non-null, so only one error dialog is shown at a time until its dismiss listener clears
     * the field.
     */
    private MaterialDialog.Builder errorDialog;
    /**
     * True while this user publishes in a call. startVideoPublish and startAudioPublish set it,
     * stopCallMedia clears it. Many message cases and callbacks only act when it is set.
     */
    private boolean isParticipant;

    /**
     * Set through markExiting. It stops sendKeepAlive and skips the network-interruption dialog in
     * onStateChanged.
     */
    private boolean exiting = false;
    private LocationClient locationClient;
    /**
     * Latest fix from subscribeLocation. It persists across live-start retries, so a later retry
     * can reuse an earlier location.
     */
    private LocationModel location;

    /**
     * Preview scheduler used for video calls. It is replaced by createPreviewScheduler and dropped
     * by stopCallMedia.
     */
    private SMRecordingPreviewScheduler previewScheduler;

    public LiveRoomVideoDelegate(BaseLiveRoomActivity baseLiveRoomActivity, SMRecordingPreviewScheduler previewScheduler) {
        super(baseLiveRoomActivity);
        this.previewScheduler = previewScheduler;
        // The handler is built here, on the constructing thread, so that all retry and polling
        // messages run on that thread's Looper.
        handler = new LiveMessageHandler(this);
    }

    public void startLive() {
        startStreamFlow();
    }

    /**
     * Starts the accompaniment track for a song. Only the instrumental and vocal paths are used;
     * the decoded and resampled paths are just logged.
     */
    protected void onSongFileReady(GetUserSongResponse getUserSongResponse) {
        String instrumentalPath = getUserSongResponse.getInstrumentalPath(activity);
        String decodedInstrumentalPath = getUserSongResponse.getDecodedInstrumentalPath();
        String resampledInstrumentalPath = getUserSongResponse.getResampledInstrumentalPath();
        // For a data file the suffix is stripped, so "song.data" becomes "song". replace removes
        // every ".data" occurrence, not only the last one.
        if (DataFileUtil.isDataFile(instrumentalPath)) {
            instrumentalPath = instrumentalPath.replace(".data", "");
        }
        String vocalPath = getUserSongResponse.getVocalPath(activity);
        String decodedVocalPath = getUserSongResponse.getDecodedVocalPath();
        String resampledVocalPath = getUserSongResponse.getResampledVocalPath();

        LogUtils2.i(logTag, "instrumentalPath:" + instrumentalPath);
        LogUtils2.i(logTag, "decodedInstrumentalPath:" + decodedInstrumentalPath);
        LogUtils2.i(logTag, "resampledInstrumentalPath:" + resampledInstrumentalPath);

        LogUtils2.i(logTag, "vocalPath:" + vocalPath);
        LogUtils2.i(logTag, "decodedVocalPath:" + decodedVocalPath);
        LogUtils2.i(logTag, "resampledVocalPath:" + resampledVocalPath);

        // This call has no null check on the controller, unlike the pause and resume helpers, so
        // the controller must already exist.
        getStreamController().startInstrumental(instrumentalPath, vocalPath);
    }

    /**
     * Restores live output: it sets audio mode 0, stops the recorder, lifts the phone-call block
     * and then resumes the live stream. pauseLiveStream performs the opposite steps.
     */
    public void resumeLiveStream() {
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            DeviceUtils.setAudioMode(activity, 0);
            streamController.stopRecording();
            streamController.setPhoneCallBlocked(false);
            streamController.resumeLive();
        }
    }

    /**
     * Switches from live output to local recording and blocks phone-call handling while the stream
     * is suspended. Does nothing if no controller exists yet.
     */
    public void pauseLiveStream() {
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            streamController.startRecording();
            streamController.setPhoneCallBlocked(true);
            streamController.suspendLive();
        }
    }

    /**
     * The three capture helpers below act only when a controller exists. releaseCapture stops
     * streaming entirely rather than pausing it.
     */
    protected void pauseCapture() {
        LiveStreamController2 streamController = getStreamController();
        if (streamController != null) {
            streamController.stopRecording();
        }
    }

    protected void resumeCapture() {
        LiveStreamController2 streamController = getStreamController();
        if (streamController != null) {
            streamController.startRecording();
        }
    }

    protected void releaseCapture() {
        LiveStreamController2 streamController = getStreamController();
        if (streamController != null) {
            streamController.stopStreaming();
        }
    }

    protected void applyAudioEffect(EffectType effectType) {
        getStreamController().applyAudioEffect(effectType);
    }

    protected void sendPresent(int position, int presentType) {
        getStreamController().setAudioEffectLevel(position, presentType);
    }

    /**
     * Returns the controller's stream duration in milliseconds, or -1 when no controller exists,
     * so callers can tell "no stream" apart from a zero duration.
     */
    protected long getStreamTime() {
        LiveStreamController2 streamController = getStreamController();
        return streamController != null ? streamController.getDurationMs() : -1;
    }

    /**
     * Once called, keep-alive requests stop and a later network interruption tears the room down
     * without asking the user.
     */
    public void markExiting() {
        exiting = true;
    }

    /**
     * Path for live type 1. It attaches the stream to anchor_root_layout and passes CallMessage as
     * the call-signal sender and this delegate as the stream listener. It relies on
     * startStreamFlow having set hostUid first.
     */
    public void startPlayer() {
        rootLayout = (ViewGroup) host.findViewById(R.id.anchor_root_layout);
        getStreamController().startLiveStream(
                host,
                getLiveModel(),
                hostUid,
                rootLayout,
                CallMessage,
                this
        );
    }

    /**
     * Stops the controller's live stream without releasing it. Message 7 and others call release
     * for a full teardown.
     */
    public void stopPlayer() {
        getStreamController().stopLive();
    }

    /**
     * Entry point of every stream start, and of restarts through message 7. It records the start
     * time, reads the creator uid and live id from the live model, then branches on live type.
     */
    private void startStreamFlow() {
        startTime = System.currentTimeMillis();
        LiveModel model = getLiveModel();
        // Without a live model nothing can start, so message 401 with arg1 10020101 is sent.
        // handleMessage turns 401 into release, endLive and reportExit.
        if (null == model) {
            LogUtils2.e(logTag, "why live model null ?!!!!");
            sendMessageWithArg1(401, 10020101);
            return;
        }
        hostUid = UriExtKt.toLongOrZero(model.creator.getUid());
        liveId = model.live_id;

        if (getLiveType() == 1) {
            startPlayer();
        } else {
            // For other live types, a missing room config is fetched first: MSG_REQUEST_CONFIG
            // runs requestStreamConfig, whose success path calls watchLive.
            if (null != IRoomConfig.roomConfig) {
                watchLive();
            } else {
                handler.sendEmptyMessage(MSG_REQUEST_CONFIG);
            }
        }
    }

    /**
     * Height and bitrate of the call preview encoder, used by createPreviewScheduler. watchLive
     * passes the same 320 and 350 as literals.
     */
    private final static int mHeight = 320;
    private final static int mBitrate = 350;

    /**
     * Path for live types other than 1. It prepares the model, takes the creator peer info and
     * starts publishing into root_layout at 176 by 320 with bitrate 350.
     */
    private void watchLive() {
        LogUtils2.d(logTag, "liveWatch");
        LiveRoomLoader.parseLiveModel(getLiveModel());
        peerInfo = getLiveModel().creatorPeerInfo;
        LogUtils2.d(logTag, "liveWatch," + peerInfo);
        rootLayout = (ViewGroup) host.findViewById(R.id.root_layout);

        // Stays false if startPublish throws, so an exception and a false return are handled the
        // same way.
        boolean initResult = false;
        try {
            initResult = getStreamController().startPublish(host, getLiveModel(), hostUid, peerInfo, rootLayout,
                    CallMessage, 176, 320, 350);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.e(e.getMessage());
        }
        // A failed start sends 401 with arg1 10080101. A successful start begins status polling
        // 500 ms later, and checkLiveStatus then keeps itself scheduled.
        if (!initResult) {
            sendMessageWithArg1(401, 10080101);
        } else {
            if (null != handler) {
                handler.postDelayed(() -> {
                    checkLiveStatus();
                }, 500);
            }
        }
    }

    /**
     * Loads the stream config and retries through MSG_REQUEST_CONFIG, one second apart. The
     * callback is created first so that the disposable can be registered with addDisposable after
     * the request starts.
     */
    private void requestStreamConfig() {
        ProtocolCallback protocolResponse = new ProtocolCallback<LiveStreamConfigResponse>() {
            @Override
            public void onFailure(int code, String message) {
                // Failures are counted only while the handler exists. If maxConfigRetries were 3,
                // the first request and three retries may fail; the fourth failure makes the count
                // 4, which ends the room with 401 and arg1 10010102 and resets the count.
                if (null != handler) {
                    configRetryCount++;
                    if (configRetryCount <= RoomLivePrepareView.maxConfigRetries) {
                        handler.sendEmptyMessageDelayed(MSG_REQUEST_CONFIG, 1000);
                    } else {
                        configRetryCount = 0;
                        sendMessageWithArg1(401, 10010102);
                        ToastUtilsKt.showLongToast(ResourceUtils.getString2(R.string.Report_Failure_tips));
                    }
                }
            }

            @Override
            public void onSuccess(LiveStreamConfigResponse data) {
                // Any success resets the failure count. A null config schedules another request
                // with no limit, because the count is back at 0 each time.
                LiveStreamConfigModel configModel = data.getData();
                configRetryCount = 0;
                if (null != configModel) {
                    // An unusable config is not applied, but watchLive still runs, using whatever
                    // IRoomConfig already holds.
                    if (configModel.isVailable()) {
                        applyStreamConfig(configModel, getLiveModel());
                    }
                    watchLive();
                } else if (null != handler) {
                    handler.sendEmptyMessageDelayed(MSG_REQUEST_CONFIG, 1000);
                }
            }
        };
        BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
        LiveRepository.INSTANCE.loadStreamConfig(baseResponseCallback);
        addDisposable(baseResponseCallback.getDisposable());
    }

    private void applyStreamConfig(LiveStreamConfigModel config, LiveModel liveModel) {
        // The AEC mode comes from the live model's group when a model exists, otherwise from the
        // config itself. The config is then applied with that mode.
        int mode = null != liveModel ? IRoomConfig.aecModeForGroup(LiveRoomLoader.findGroupId(liveModel)) : IRoomConfig.aecModeFor(config);
        IRoomConfig.applyConfigWithAec(config, mode);
    }

    /**
     * Sends the one-time start report. The single type logs a go_live stay event with title and
     * starts the 30-second monitor loop. Other types log a watch_live visit with the online user
     * count instead of a title.
     */
    private void reportLiveStart() {
        LiveModel model = getLiveModel();
        if (!liveReported) {
            liveReported = true;
            if (isSingleType()) {
                Map<String, Object> param = new HashMap<>();
                param.put("stream_type", model.stream_type);
                param.put("title", model.name);
                param.put("result", model.result);
                param.put("video_load_time", model.getVideoLoadTime());
                param.put("stream_url", peerInfo);
                param.put("cost_time", System.currentTimeMillis() - startTime);
                trackPageStay("live_room", "go_live", param);
                handler.sendEmptyMessageDelayed(MSG_REPORT_MONITOR, HEARTBEAT_DELAY);
            } else {
                Map<String, Object> param = new HashMap<>();
                param.put("stream_type", model.stream_type);
                param.put("result", model.result);
                param.put("video_load_time", model.getVideoLoadTime());
                param.put("stream_url", peerInfo);
                param.put("people", model.online_users);
                param.put("cost_time", System.currentTimeMillis() - startTime);
                trackPageVisit("live_room", "watch_live", param);
            }
        }
    }

    /**
     * Error report used together with reportLiveEvent. It is skipped without a live model and adds
     * creatorPeerInfo only for live type 1.
     */
    private void reportLiveError(String errorCode, int retCode, String msg) {
        if (null != getLiveModel()) {
            Map<String, Object> param = new HashMap<>();
            param.put("error_code", errorCode);
            param.put("ret_code", retCode);
            param.put("message", msg);
            param.put("user_id", UserAccount.UserAccountHelper.getUserId());
            param.put("live_id", getLiveId());
            param.put("host_id", getLiveModel().creator.getUid());
            param.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            if (getLiveType() == 1) {
                param.put("creatorPeerInfo", peerInfo);
            }
            param.put("stream_type", getLiveModel().stream_type);
            param.put("title", getLiveModel().name);
            param.put("result", getLiveModel().result);
            param.put("video_load_time", getLiveModel().getLiveTime());
            param.put("stream_url", peerInfo);
            param.put("cost_time", System.currentTimeMillis() - startTime);
            trackPageStay("live_room", "live_error_report", param);
        }
    }

    /**
     * Called by MSG_HIDE_VIDEO_STATUS with the visibility passed in arg1. It does nothing until
     * setVideoStatusView has supplied a view.
     */
    private void setVideoStatusVisibility(int visibility) {
        if (null != videoStatusView) {
            videoStatusView.setVisibility(visibility);
        }
    }

    /**
     * Changes the status overlay's visibility. VISIBLE applies at once; GONE is delayed 3 s.
     * Removing the pending message first means only the latest request counts: a reconnect within
     * 3 s of "connected" cancels the queued hide.
     */
    private void scheduleVideoStatusHide(int visibility) {
        if (null != handler) {
            handler.removeMessages(MSG_HIDE_VIDEO_STATUS);
            Message msg = handler.obtainMessage(MSG_HIDE_VIDEO_STATUS);
            msg.arg1 = visibility;
            if (View.GONE == visibility) {
                handler.sendMessageDelayed(msg, 3000);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

    /**
     * Resumes the live stream only on the first resume that finds a controller. Later pause and
     * resume cycles rely on pauseLiveStream and resumeLiveStream.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != getStreamController() && !playStarted) {
            getStreamController().resumeLive();
            playStarted = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tear-down order: stop the location client, drop all queued handler messages, then release
     * the camera. Nulling the handler afterwards makes every async callback that checks for a
     * handler stop scheduling retries.
     */
    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.stop();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != camera) {
            camera.releaseCamera();
        }
        handler = null;
        rootLayout = null;
        super.onDestroy();
    }

    /**
     * toUid carries the getBroadcasterId value as a string, the same as in the other subtype 2 and
     * 4 signals.
     */
    private void sendCallHangup() {
        // Hang-up signal: a subtype 4 model from the current user to the broadcaster, identical to
        // the one sent when the invite dialog is closed.
        PILiveCallModel callModel = new PILiveCallModel.Builder()
                .setSubtype(4)
                .setToUid(String.valueOf(getBroadcasterId()))
                .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                .setCallerUid(UserManager.INSTANCE.getCurrentUserId())
                .build();
        startCall(callModel);
    }

    /**
     * Sets up video for a call. It creates the camera and a visible preview view and builds the
     * scheduler, hands it to the controller, wires the controller's frame-encode callback, then
     * resumes publishing. It needs both a live model and a controller.
     */
    private void createPreviewScheduler() {

        camera = new SMVideoCamera(host);
        SMRecordingPreviewView mSurfaceView = new SMRecordingPreviewView(host);
        mSurfaceView.setVisibility(View.VISIBLE);
        // Width is 176 by default and 240 for the "zorro" stream type. Height and bitrate are
        // always mHeight 320 and mBitrate 350.
        int width = 176; // 普通流参数
        if (getLiveModel().stream_type.equals("zorro")) {
            width = 240;
        }
        previewScheduler = new SMRecordingPreviewScheduler(mSurfaceView, camera, true, width, mHeight, mBitrate);
        setPreviewScheduler(previewScheduler);
        previewScheduler.setVideoFrameEncodeCallback(getStreamController().getFrameEncodeCallback());

        startVideoPublish();
    }

    /**
     * Dispatches delegate-level message codes. Most cases first check that the stream controller
     * exists, because messages can arrive before startLive creates it or after teardown.
     */
    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        LiveStreamController2 streamController = getStreamController();
        switch (msg.what) {
            // Restart: release the controller, reset the model's live statistics when running, and
            // clear the global room config so that a non-type-1 restart fetches config again
            // before watchLive.
            case 7: {
                if (null != streamController) {
                    streamController.release();
                }
                if (isLiveRunning()) {
                    getLiveModel().resetLiveStaticData();
                }
                IRoomConfig.roomConfig = null;
                startStreamFlow();
            }
            break;
            case 22:
                previewScheduler.switchCamraPreviewMode();
                break;
            // Shows the call invite only to non-single types. Choosing video or voice stores the
            // call kind in callState and sends 56. Closing sends a subtype 4 hang-up to the
            // broadcaster; dismissal sends 60.
            case 25: {
                if (!isSingleType()) {
                    inviteDialog = new VideoCallReceiveDialog(host);
                    inviteDialog.show();
                    inviteDialog.loadAvatars(getLiveModel().creator.getProfileImage());
                    inviteDialog.setListener(new VideoCallReceiveDialog.CallReceiveListener() {
                        @Override
                        public void onVideoCall() {
                            callState = TYPE_ONE;
                            sendEmptyMessage(56);
                        }

                        @Override
                        public void onVoiceCall() {
                            callState = TYPE_TWO;
                            sendEmptyMessage(56);
                        }

                        @Override
                        public void onClose() {
                            PILiveCallModel callModel = new PILiveCallModel.Builder(
                            )
                                    .setSubtype(4)
                                    .setToUid(String.valueOf(getBroadcasterId()))
                                    .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                                    .setCallerUid(UserManager.INSTANCE.getCurrentUserId())
                                    .build();
                            startCall(callModel);
                        }

                        @Override
                        public void onDismissed() {
                            sendEmptyMessage(60);
                        }
                    });
                }
            }
            break;
            // Only subtype 3 models start call media here, and only for non-single types. The
            // subtype 2 models that startCallMedia forwards through 26 fall through untouched, so
            // that forwarding does not start a loop.
            case 26:
                if (null != msg.obj) {
                    if (msg.obj instanceof PILiveCallModel) {
                        PILiveCallModel callModel = (PILiveCallModel) msg.obj;
                        if (callModel.subtype != 2) {
                            if (callModel.subtype == 3) {
                                if (!isSingleType()) {
                                    if ("video".equals(callModel.connectType)) {
                                        callState = TYPE_THREE;
                                        startCallMedia();
                                    } else {
                                        callState = TYPE_FOUR;
                                        startCallMedia();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Stops call media for a non-single user who is currently linked. Nothing happens when
            // no controller exists.
            case 29:
                if (!isSingleType()) {
                    if (isParticipant) {
                        if (null != streamController) {
                            stopCallMedia();
                        }
                    }
                }
                break;
            case 30:
                if (null != streamController && msg.obj instanceof PILiveCallModel) {
                    PILiveCallModel callModel = (PILiveCallModel) msg.obj;
                    streamController.dispatchCallModel(callModel);
                }
                break;
            // Adds a room user under hostUid using the peer info in msg.obj. The local peerInfo
            // shadows the field, so the field is left unchanged; case 59 removes a user the same
            // way.
            case 34:
                if (null != streamController) {
                    if (null != msg.obj) {
                        String peerInfo = (String) msg.obj;
                        streamController.addRoomUser(hostUid, peerInfo);
                    }
                }
                break;
            // Codes 47 and 48 both unlink a linked non-single user: they forward the uid as 44,
            // then stop call media.
            case 47:
            case 48:
                if (!isSingleType()) {
                    if (isParticipant) {
                        if (null != streamController) {
                            String uid = (String) msg.obj;
                            sendMessageWithObj(44, uid);
                            stopCallMedia();
                        }
                    }
                }
                break;
            case 49:
                if (!isSingleType()) {
                    if (null != inviteDialog) {
                        if (inviteDialog.isShowing()) {
                            inviteDialog.dismiss();
                        }
                    }
                }
                break;
            // Code 51 sends a call model through the controller only while linked. Code 52 below
            // handles an incoming model regardless of link state.
            case 51:
                if (isParticipant() && null != streamController && null != msg.obj) {
                    PILiveCallModel callModel = (PILiveCallModel) msg.obj;
                    streamController.sendCallModel(callModel);
                }
                break;
            case 52:
                if (null != streamController && null != msg.obj) {
                    PILiveCallModel callModel = (PILiveCallModel) msg.obj;
                    streamController.handleCallModel(callModel);
                }
                break;
            case 57:
                startCallMedia();
                break;
            case 58:
                sendCallHangup();
                break;
            case 59:
                if (null != streamController) {
                    if (null != msg.obj) {
                        String peerInfo = (String) msg.obj;
                        streamController.removeRoomUser(hostUid, peerInfo);
                    }
                }
                break;
            case 61:
                if (null != streamController) {
                    streamController.suspend();
                }
                break;
            // Room update for non-single types. A linked user is unlinked first and 84 is sent,
            // then the controller switches to the model's current creator peer info.
            case 71:
                if (!isSingleType()) {
                    if (null != streamController) {
                        if (isParticipant()) {
                            stopCallMedia();
                            sendEmptyMessage(84);
                        }
                        streamController.updateRoom(getLiveModel(), getLiveModel().creatorPeerInfo);
                    }
                }
                break;
            // Restarts the preview 3 s later through the RxAndroid main scheduler rather than the
            // handler, so clearing handler messages does not cancel it. The controller is looked
            // up again when the task runs.
            case 75:
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    LiveStreamController2 currentController = getStreamController();
                    if (null != currentController) {
                        currentController.restartPreview();
                    }
                }, 3L, TimeUnit.SECONDS);
                break;

            // The single type drops every tracked call window: it sends 40 with each index,
            // signals removal and calls the remove-participant API. The map itself is not cleared
            // here.
            case 76:
                if (isSingleType()) {
                    for (int index = 0; index < videoCallModels.size(); index++) {
                        RoomVideoCallView.VideoCallModel videoCallModel = videoCallModels.valueAt(index);
                        if (null != videoCallModel) {
                            sendMessageWithArg1(40, videoCallModel.getIndex());
                            notifySubWindowRemoved(videoCallModel.getIndex(), videoCallModel.getUid());
                            removeParticipant(videoCallModel.getIndex(), videoCallModel.getUid(), videoCallModel.isVideo());
                        }
                    }
                }
                break;
            // Fatal end: release the controller and drop every queued retry, keep-alive and status
            // message. arg1 is read before endLive and reported as the exit code, with arg2 as the
            // detail.
            case 304:
            case 401:
                if (null != streamController) {
                    streamController.release();
                }
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                }

                final int arg1 = msg.arg1;
                endLive();
                reportExit(false, arg1, msg.arg2);
                break;
            case 306:
                if (null != streamController) {
                    streamController.switchCamera();
                }
                break;
            case 307:
                if (null != streamController) {
                    streamController.toggleCameraLamp();
                }
                break;
            // Toggles mirroring. arg1 == 1 selects the flip tip; any other value shows the common
            // tip.
            case 308: {
                if (null != streamController) {
                    streamController.toggleMirror();
                    int strId = R.string.live_switch_mirror_common_tip;
                    if (msg.arg1 == 1) {
                        strId = R.string.live_switch_mirror_flip_tip;
                    }
                    ToastUtilsKt.showLongToastResId(strId);
                }
                break;
            }
            // msg.obj must be a Boolean to change beauty mode; any other payload is ignored.
            case 309: {
                if (null != streamController && null != msg.obj && msg.obj instanceof Boolean) {
                    streamController.setBeautyEnabled((Boolean) msg.obj);
                }
                break;
            }
            case 310: {
                if (null != streamController) {
                    streamController.release();
                }
                break;
            }
            // Plays the sound file of the EffectSound carried in msg.obj.
            case 506: {
                if (null != streamController) {
                    if (null != msg.obj) {
                        EffectSound effectSound = (EffectSound) msg.obj;
                        streamController.playAudioFile(effectSound.soundPath);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stream status codes 10001 to 10006. 10001 shows the status overlay (301). 10002 and 10004
     * send 303 and hide it after 3 s, and 10002 also records success and sends the start report.
     * 10003 shows reconnecting, 10005 shows a toast, and 10006 ends the live stream.
     */
    @Override
    public void onVolume(int subCode) {
        switch (subCode) {
            case 10001:
                sendEmptyMessage(301);
                scheduleVideoStatusHide(View.VISIBLE);
                break;
            case 10002:
                sendEmptyMessage(303);
                scheduleVideoStatusHide(View.GONE);
                if (null != getLiveModel()) {
                    getLiveModel().result = "success";
                    reportLiveStart();
                }
                break;
            case 10003: {
                showReconnecting();
            }
            break;
            case 10004:
                sendEmptyMessage(303);
                scheduleVideoStatusHide(View.GONE);
                break;
            case 10005:
                ToastUtilsKt.showLongToastResId(R.string.live_network_unstable);
                break;
            // Being sent to the background ends the stream: the result text is recorded, end type
            // is reset to 0 and the live stream stops with code 10070102.
            case 10006: {
                LiveModel liveModel = getLiveModel();
                if (null != liveModel) {
                    liveModel.result = "run in background";
                    liveModel.setEndType(0);
                }
                stopLiveWithError(10070102);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same pattern as onVolume for codes 20001 to 20005, except that 20001 sends 303 without
     * touching the overlay. There is no background case here.
     */
    @Override
    public void onLevel(int subCode) {
        switch (subCode) {
            case 20001:
                sendEmptyMessage(303);
                break;
            case 20002:
                sendEmptyMessage(303);
                scheduleVideoStatusHide(View.GONE);
                if (null != getLiveModel()) {
                    getLiveModel().result = "success";
                    reportLiveStart();
                }
                break;
            case 20003:
                showReconnecting();
                break;
            case 20004:
                sendEmptyMessage(303);
                scheduleVideoStatusHide(View.GONE);
                break;
            case 20005:
                ToastUtilsKt.showLongToastResId(R.string.live_network_unstable);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the new stream parameters. Only the single type reports them: a first payload runs
     * submitStreamInfo, a later one with isUpdate runs updateStreamInfo.
     */
    @Override
    public void onPayload(String type, String info, String peerInfo, boolean isUpdate) {
        streamType = type;
        streamInfo = info;
        this.peerInfo = peerInfo;
        if (isSingleType()) {
            if (!isUpdate) {
                submitStreamInfo();
            } else {
                updateStreamInfo();
            }
        }
    }

    /**
     * Handles the end of the room stream. A user-initiated end goes straight to the shared
     * teardown at the bottom with an empty message.
     */
    @Override
    public void onStateChanged(boolean byUer, int errorCode) {
        String message = "";
        if (!byUer) {
            // Single type, not user-initiated: it sends 313 and reports 104001006. While not
            // exiting it returns here: it shows a dialog if the activity is alive and otherwise
            // does nothing. Only while exiting does it fall through to teardown.
            if (isSingleType()) {
                sendEmptyMessage(313);
                reportLiveEvent("104001006", "");
                reportLiveError("104001006", 0, "");
                if (!exiting) {
                    if (!ActivityUtils.isDestroyed(host)) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                        builder.content(ResourceUtils.getString2(R.string.anchor_interrupt_by_network));
                        builder.negativeText(ResourceUtils.getString2(R.string.anchor_end_live));
                        builder.positiveText(ResourceUtils.getString2(R.string.anchor_continue_live));
                        builder.cancelable(false);
                        builder
                                .onPositive((dialog1, which) -> {
                                    sendEmptyMessage(314);
                                })
                                .onNegative((dialog1, which) -> {
                                    LiveModel model = getLiveModel();
                                    if (null != model) {
                                        model.result = "oniRoomDestroyed";
                                        model.message = ResourceUtils.getString2(R.string.live_network_anomaly);
                                        reportLiveStart();
                                        if (model.end_type == 0) {
                                            setEndType(3);
                                        }
                                    }

                                    stopLiveWithError(errorCode == 0 ? 10040101 : errorCode);

                                });
                        builder.show();
                    }
                    return;
                }
            } else {
                // Viewer path: report 104001007 and fall through to teardown with the
                // viewer-facing message.
                reportLiveEvent("104001007", "");
                reportLiveError("104001007", 0, "");
                message = ResourceUtils.getString2(R.string.live_network_anomaly_viewer);
            }
        }
        LogUtils2.d(logTag, "oniRoomDestroyed\uff1b " +
                "byUser=" + byUer + "; " +
                "message=" + message + "; " +
                "code=" + errorCode);
        AppLogger.i(logTag, "oniRoomDestroyed\uff1b " +
                "byUser=" + byUer + "; " +
                "message=" + message + "; " +
                "code=" + errorCode);
        // Shared teardown: record the result, send the start report (a no-op if already sent), set
        // end type 3 only if none was set, then stop with the given code.
        LiveModel model = getLiveModel();
        if (null != model) {
            model.result = "oniRoomDestroyed";
            model.message = message;
            reportLiveStart();
            if (model.end_type == 0) {
                setEndType(3);
            }
        }
        stopLiveWithError(errorCode);
    }

    /**
     * Sends anchor status 2 through the gateway, ignoring the outcome, and shows the
     * network-anomaly toast.
     */
    @Override
    public void onRelease() {
        LiveMessageSender.getInstance().sendAnchorStatus(new GatewayResponseCallback() {
            @Override
            public void onSuccess(SMGatewayResponse result) {

            }

            @Override
            public void onFailure(int retCode, String msg) {

            }
        }, 2);
        ToastUtilsKt.showLongToastResId(R.string.live_network_anomaly);

    }

    /**
     * Encoder creation result. Only a failure on the single type acts: it reports, records the
     * device-unsupported message, sets end type 6 if none was set and stops with 10080102.
     */
    @Override
    public void onToggle(boolean successed) {
        LogUtils2.d(logTag, "createEncoderSuccess success=" + successed);
        if (!successed) {
            if (isSingleType()) {
                reportLiveEvent("104001014", "");
                reportLiveError("104001014", 0, "");
                String message = ResourceUtils.getString2(R.string.live_device_not_support);
                LiveModel model = getLiveModel();
                if (null != model) {
                    model.result = "createEncoderSuccess:" + successed + "; " +
                            "message:" + message;
                    model.message = message;
                    reportLiveStart();
                    if (model.end_type == 0) {
                        setEndType(6);
                    }
                }
                stopLiveWithError(10080102);
            }
        }
    }

    /**
     * A call window was added at the given index for the given uid. Empty uids are ignored.
     */
    @Override
    public void onOutcome(int index, boolean haVideo, String uid) {
        LogUtils2.d("dana", "uid:" + uid + "; " +
                "index:" + index + "; " +
                "isVideo:" + haVideo);
        if (!TextUtils.isEmpty(uid)) {
            LogUtils2.d(logTag, "dana debug test onSubWindowAddNotify:" + index + "," + uid);
            // While a PK is active, links are refused. A linked user unlinks itself; the single
            // type sends a subtype 9 disconnect (type 1) to that uid. The method then returns
            // without tracking the window.
            if (LivePKRoleManager.Companion.getInstance().isPkActive()) {
                LogUtils2.d("robin", "onSubWindowAddNotify on pking");
                if (isParticipant) {
                    stopCallMedia();
                } else {
                    if (isSingleType()) {
                        PILiveCallModel liveCallModel = new PILiveCallModel.Builder()
                                .setSubtype(9)
                                .setDisconnectType(1)
                                .setToUid(uid)
                                .build();
                        startCall(liveCallModel);
                    }
                }
                return;
            }
            // Single type bookkeeping: count the user unless it is the current user, send 37,
            // announce a subtype 8 model through the gateway, register the participant with the
            // server, and record the window in videoCallModels.
            if (isSingleType()) {
                if (!TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), uid)) {
                    participantCount++;
                }
                sendMessageWithObj(37, uid);

                PILiveCallModel callModel = new PILiveCallModel.Builder(
                )
                        .setSubtype(8)
                        .setPosIndex(index)
                        .setVideoFlag(haVideo)
                        .setConnectType(haVideo ? "video" : "audio")
                        .setCallerUid(uid)
                        .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                        .setToUid("")
                        .build();

                LiveMessageSender.getInstance().sendPrivateMessage(
                        String.valueOf(0), JsonUtils.toJson(callModel), new GatewayResponseCallback() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {

                            }

                            @Override
                            public void onFailure(int retCode, String msg) {

                            }
                        });

                addParticipant(index, uid, haVideo);

                //保存videoCallModel
                videoCallModels.put(StringUtils.toLong(uid),
                        new RoomVideoCallView.VideoCallModel(index, uid, haVideo, null));
            }
            // The single type and linked users then post 39 with a fresh VideoCallModel for the
            // window at this index.
            if (isSingleType() || isParticipant) {
                LogUtils2.d(logTag, "dana debug test onSubWindowAddNotify VideoCallModel:" +
                        "" + index + "," + uid);
                RoomVideoCallView.VideoCallModel videoCallModel =
                        new RoomVideoCallView.VideoCallModel(index, uid, haVideo, null);
                sendMessageWithObj(39, videoCallModel);
            }
        }
    }

    /**
     * A call window was removed. For the single type it reverses onOutcome: decrement the count
     * unless the uid is the current user, send 38 and a subtype 10 model, call
     * notifySubWindowRemoved, remove the participant on the server and drop the map entry.
     */
    @Override
    public void onCallbackMessage(int index, String uid) {
        LogUtils2.d("dana", "; " +
                "index:" + index);
        LogUtils2.d(logTag, "dana debug test onSubWindowRemoveNotify:" + index + "," + uid);
        if (!TextUtils.isEmpty(uid)) {
            if (isSingleType()) {

                if (!TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), uid)) {
                    participantCount--;
                }
                sendMessageWithObj(38, uid);

                PILiveCallModel callModel = new PILiveCallModel.Builder(
                )
                        .setSubtype(10)
                        .setPosIndex(index)
                        .setCallerUid(uid)
                        .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                        .setToUid("")
                        .build();

                LiveMessageSender.getInstance().sendPrivateMessage(
                        String.valueOf(0), JsonUtils.toJson(callModel), new GatewayResponseCallback() {
                            @Override
                            public void onSuccess(SMGatewayResponse result) {

                            }

                            @Override
                            public void onFailure(int retCode, String msg) {

                            }
                        });

                notifySubWindowRemoved(index, uid);

                removeParticipant(index, uid, false);


                RoomVideoCallView.VideoCallModel videoCallModel = videoCallModels.get(StringUtils.toLong(uid));
                if (null != videoCallModel) {
                    videoCallModels.remove(StringUtils.toLong(uid));
                }
            }
            // Posts 40 with the index for the single type, for linked users, or when the removed
            // uid is the current user. Message 50 with the uid is posted only for the single type.
            if (isSingleType() || isParticipant || uid.equals(UserManager.INSTANCE.getCurrentUserId())) {
                sendMessageWithArg1(40, index);
            }
            if (isSingleType()) {
                sendMessageWithObj(50, uid);
            }
        }
    }

    @Override
    public void onInfo(String info) {
        // Reacts only to the exact string "paticipant", spelled as shown, by sending 35.
        if (TextUtils.equals(info, "paticipant")) {
            sendEmptyMessage(35);
        }
    }

    /**
     * Wraps the call start time, peer info, video flag and index into a VideoCallTime and posts it
     * as 42.
     */
    @Override
    public void onUserEvent(Long startCallTime, String peerInfo, boolean haVideo, int index) {
        RoomVideoCallView.VideoCallTime videoCallTime = new RoomVideoCallView.VideoCallTime(startCallTime, peerInfo,
                haVideo, index);
        sendMessageWithObj(42, videoCallTime);
    }

    @Override
    public void onMessage(String msg) {
        sendMessageWithObj(43, msg);
    }

    /**
     * Only the single type forwards this event, as 67.
     */
    @Override
    public void onPrepared() {
        if (isSingleType()) {
            sendEmptyMessage(67);
        }
    }


    /**
     * The controller's start event unlinks this user through stopCallMedia.
     */
    @Override
    public void onStarted() {
        stopCallMedia();
    }


    @Override
    public void onSwitch(boolean status) {
        getStreamController().setHeadphonePlugged(status);
    }

    /**
     * Stream error handler. It logs the code with the PK status, picks a default message by role,
     * sends a report event for each known code, then shows a dialog or toast unless an earlier
     * branch returned.
     */
    @Override
    public void onCount(int code) {
        LogUtils2.e(logTag, "onNotifyError:" + code);
        AppLogger.i(logTag, "onNotifyError:" + code);
        LogUtils2.i(logTag, LivePKRoleManager.Companion.getInstance().getPkStatus());
        boolean isToast = false;
        boolean isParticipantPushError = false;
        String msg = "";
        if (isSingleType()) {
            msg = ResourceUtils.getString2(R.string.broadcaster_notice_wrong);
        } else {
            msg = ResourceUtils.getString2(R.string.live_notice_unknown_error_to_viewer);
        }
        // These six codes also trigger a power-info report before the switch runs.
        if (102 == code || 103 == code || 104 == code || 107 == code || 112 == code || 113 == code) {
            PowerInfoLogger.INSTANCE.report();
        }


        switch (code) {
            case 100:
                reportLiveEvent("104004001", String.valueOf(code));
                break;
            case 101:
                reportLiveEvent("104004002", String.valueOf(code));
                break;
            case 102:
                reportLiveEvent("104004003", String.valueOf(code));
                break;
            case 103:
                reportLiveEvent("104004004", String.valueOf(code));
                break;
            case 104:
                reportLiveEvent("104004005", String.valueOf(code));
                // Code 104 on the single type ends the room at once through 401 (arg1 10050000,
                // arg2 104) without a dialog.
                if (isSingleType()) {
                    sendMessageWithArgs(401, 10050000, code);
                    return;
                }
                break;
            case 105:
                reportLiveEvent("104004006", String.valueOf(code));
                break;
            case 106:
                reportLiveEvent("104004007", String.valueOf(code));
                break;
            case 107:
                reportLiveEvent("104004008", String.valueOf(code));
                break;
            case 108:
                reportLiveEvent("104004009", String.valueOf(code));
                break;
            case 109:
                reportLiveEvent("104004010", String.valueOf(code));
                break;
            case 110:
                reportLiveEvent("104004011", String.valueOf(code));
                break;
            case 111:
                reportLiveEvent("104004012", String.valueOf(code));
                break;
            case 112:
                reportLiveEvent("104004013", String.valueOf(code));
                break;
            case 113:
                if (isSingleType()) {
                    msg = ResourceUtils.getString2(R.string.live_notice_unknown_error);
                }
                reportLiveEvent("104004014", String.valueOf(code));
                break;
            case 114:
                msg = ResourceUtils.getString2(R.string.videocall_notice_wrong_by_broadcaster);
                reportLiveEvent("104004015", String.valueOf(code));
                break;
            case 115:
                reportLiveEvent("104001017", String.valueOf(code));
                // Codes 115 to 117 return early for the single type, after a toast, and for linked
                // users, silently. Other viewers continue to the exit dialog.
                if (shouldExitOnError(msg, code)) return;
                break;
            case 116:
                reportLiveEvent("104001018", String.valueOf(code));
                if (shouldExitOnError(msg, code)) return;
                break;
            case 117:
                reportLiveEvent("104001019", String.valueOf(code));
                if (shouldExitOnError(msg, code)) return;
                break;
            case 201:
                reportLiveEvent("104006005", String.valueOf(code));
                // For these codes a viewer gets a toast instead of the exit dialog, while the
                // single type still gets the error dialog.
                isToast = !isSingleType();
                break;
            case 202:
                reportLiveEvent("104006006", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 203:
                reportLiveEvent("104006007", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 204:
                reportLiveEvent("104006008", String.valueOf(code));
                break;
            case 205:
                reportLiveEvent("104006009", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 206:
                reportLiveEvent("104006010", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 207:
                reportLiveEvent("104006011", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 208:
                reportLiveEvent("104006012", String.valueOf(code));
                break;
            case 211:
                reportLiveEvent("104006001", String.valueOf(code));
                break;
            case 212:
                reportLiveEvent("104006002", String.valueOf(code));
                break;
            case 213:
                reportLiveEvent("104006003", String.valueOf(code));
                break;
            case 214:
                reportLiveEvent("104006004", String.valueOf(code));
                break;
            case 215:
                reportLiveEvent("104006013", String.valueOf(code));
                break;
            case 301:
                reportLiveEvent("104009001", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 302:
                reportLiveEvent("104009002", String.valueOf(code));
                break;
            case 303:
                reportLiveEvent("104009003", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 304:
                reportLiveEvent("104009004", String.valueOf(code));
                break;
            case 305:
                reportLiveEvent("104009005", String.valueOf(code));
                break;
            case 306:
                reportLiveEvent("104009006", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 307:
                reportLiveEvent("104009007", String.valueOf(code));
                isToast = !isSingleType();
                break;
            case 308:
                reportLiveEvent("104009008", String.valueOf(code));
                isToast = !isSingleType();
                break;
            default:
                break;
        }


        // The single type always ends in showErrorDialog, whose dismissal ends the live. Viewers
        // get either the exit dialog or, for the isToast codes, a toast.
        if (isSingleType()) {
            showErrorDialog(msg, code);
        } else if (isParticipantPushError) {
            ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.live_some_wrong_change_audience));
        } else {
            if (!isToast) {
                showExitDialog(msg, code);
            } else {
                ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.live_some_wrong_change_audience));
            }
        }
    }

    /**
     * Returns true when onCount must stop. Example: for the single type with message M and code
     * 115, the toast reads "M (code:115)". For a linked user it returns true with no toast, and
     * for other viewers false.
     */
    private boolean shouldExitOnError(String msg, int code) {
        if (isSingleType()) {
            String dialogMsg = msg + String.format(" (code:%d)", code);
            ToastUtilsKt.showToast(dialogMsg);
            return true;
        }
        if (isParticipant) {
            return true;
        }
        return false;
    }

    /**
     * Shows the single type's error dialog once, as "msg (code: N)". Dismissing it sends 401 with
     * 10050000 and the code, then clears errorDialog so a later error can show again.
     */
    private void showErrorDialog(String msg, int code) {
        if (!ActivityUtils.isDestroyed(host)) {
            if (null == errorDialog) {
                errorDialog = new MaterialDialog.Builder(activity);
                errorDialog.content(msg + " (code: " + code + ")");
                errorDialog.positiveText(ResourceUtils.getString2(R.string.txt_confirm));
                errorDialog.autoDismiss(true);
                errorDialog.cancelable(false);
                errorDialog.dismissListener(dialog1 -> {
                    sendMessageWithArgs(401, 10050000, code);
                    errorDialog = null;
                });
                if (null != errorDialog) {
                    errorDialog.show();
                }
            }
        }
    }

    /**
     * Same dialog for viewers, but dismissal sends 405 instead of ending through 401.
     */
    private void showExitDialog(String msg, int code) {
        if (!ActivityUtils.isDestroyed(host)) {
            if (null == errorDialog) {
                errorDialog = new MaterialDialog.Builder(activity);
                errorDialog.content(msg + " (code: " + code + ")");
                errorDialog.positiveText(ResourceUtils.getString2(R.string.txt_confirm));
                errorDialog.autoDismiss(true);
                errorDialog.cancelable(false);
                errorDialog.dismissListener(dialog1 -> {
                    sendEmptyMessage(405);
                    errorDialog = null;
                });
                if (null != errorDialog) {
                    errorDialog.show();
                }
            }
        }
    }

    /**
     * Ends the live on the server, sends the exit report, notifies the room through 305 with the
     * code, then drops all queued handler work.
     */
    private void stopLiveWithError(int code) {
        endLive();
        reportExit(false, code, 0);
        sendMessageWithArg1(305, code);
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sends 302 and shows the status overlay immediately; a later hide request replaces any hide
     * that is still queued.
     */
    private void showReconnecting() {
        sendEmptyMessage(302);
        scheduleVideoStatusHide(View.VISIBLE);
    }

    /**
     * Only the single type sends the live-exit gateway message. The payload is LiveExitBean JSON
     * when banned, for example {banned true, code 0, codeDetail 0} from a keep-alive ban, and an
     * empty string otherwise.
     */
    private void reportExit(boolean banned, int code, int codeDetail) {
        if (isSingleType()) {
            String jsonString = "";
            if (banned) {
                LiveExitBean liveExitBean = new LiveExitBean();
                liveExitBean.banned = banned;
                liveExitBean.code = code;
                liveExitBean.codeDetail = codeDetail;
                jsonString = JsonUtils.toJson(liveExitBean);
            }
            LiveMessageSender.getInstance().sendLiveExit(jsonString, new GatewayResponseCallback() {
                @Override
                public void onSuccess(SMGatewayResponse result) {

                }

                @Override
                public void onFailure(int retCode, String msg) {

                }
            });
        }
    }

    @Override
    public void onAccompanyEnded() {
        sendEmptyMessage(312);
    }

    /**
     * Sends an error event with the code and the message. Model fields are included only while the
     * live is running, creatorPeerInfo only for live type 1. Exceptions are caught so that a
     * failed report never interrupts the caller.
     */
    private void reportLiveEvent(String errorCode, String msg) {
        try {
            Map<String, Object> param = new HashMap<>();
            if (isLiveRunning()) {
                param.put("stream_type", getLiveModel().stream_type);
                param.put("end_type", getLiveModel().end_type);
                param.put("result", getLiveModel().result);
                param.put("video_load_time", getLiveModel().getLiveTime());
                param.put("people", getLiveModel().online_users);
                param.put("cost_time", System.currentTimeMillis() - startTime);
                param.put("host_id", getLiveModel().creator.getUid());
            }
            param.put("user_id", UserAccount.UserAccountHelper.getUserId());
            param.put("live_id", getLiveId());
            param.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
            param.put("stream_url", peerInfo);
            if (getLiveType() == 1) {
                param.put("creatorPeerInfo", peerInfo);
            }
            reportError(
                    errorCode,
                    msg,
                    param
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First stream-info submit (flag 0), single type only. Success, or an empty streamInfo,
     * continues to checkStreamReady, which begins the location and live-start chain.
     */
    private void submitStreamInfo() {
        if (isSingleType()) {
            LogUtils2.d(logTag, "submitStreamInfo,"
                    + streamType + "," + streamInfo);
            if (!TextUtils.isEmpty(streamInfo) && null != getLiveModel()) {
                LogUtils2.i(logTag, "onStreamInfoSubmit");
                ProtocolCallback protocolResponse = new ProtocolCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (null != handler) {
                            // Any queued retry is removed before scheduling, so at most one is
                            // pending. Failures 1 to 4 retry after 5 s; the fifth shows the
                            // broadcast-failed dialog with 20004.
                            handler.removeMessages(MSG_SUBMIT_STREAM);
                            submitRetryCount++;
                            if (submitRetryCount < 5) {
                                handler.sendEmptyMessageDelayed(MSG_SUBMIT_STREAM, 5000);
                            } else {
                                reportLiveEvent("104001021", "code:" + code + "; msg:" + message);
                                handler.post(() -> showBroadcastFailedDialog(20004));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        submitRetryCount = 0;
                        checkStreamReady();
                    }
                };
                BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
                LiveRepository.INSTANCE.submitStreamInfo(
                        getLiveModel().live_id,
                        streamType,
                        streamInfo,
                        0,
                        baseResponseCallback);
                addDisposable(baseResponseCallback.getDisposable());
            } else {
                LogUtils2.e(logTag, "submitStreamInfo,streaminfo empty?!");
                checkStreamReady();
            }
        }
    }

    /**
     * Stream-info update (flag 1) after a payload change. It has the same retry rules through
     * MSG_UPDATE_STREAM. Success cancels any PK with a non-empty id; an empty streamInfo only
     * logs.
     */
    private void updateStreamInfo() {
        if (isSingleType()) {
            LogUtils2.d(logTag, "updateStreamInfo," + streamType + "," + streamInfo);
            if (!TextUtils.isEmpty(streamInfo) && null != getLiveModel()) {
                ProtocolCallback protocolResponse = new ProtocolCallback<BaseResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (null != handler) {
                            handler.removeMessages(MSG_UPDATE_STREAM);
                            updateRetryCount++;
                            if (updateRetryCount < 5) {
                                handler.sendEmptyMessageDelayed(MSG_UPDATE_STREAM, 5000);
                            } else {
                                reportLiveEvent("104001021", "code:" + code + "; msg:" + message);
                                handler.post(() -> showBroadcastFailedDialog(20004));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        updateRetryCount = 0;
                        if (!TextUtils.isEmpty(LivePKRoleManager.Companion.getInstance().getPkId())) {
                            LivePKRoleManager.Companion.getInstance().cancelPk();
                        }
                    }
                };

                BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
                LiveRepository.INSTANCE.submitStreamInfo(
                        getLiveModel().live_id,
                        streamType,
                        streamInfo,
                        1,
                        baseResponseCallback);

                addDisposable(baseResponseCallback.getDisposable());
            } else {
                LogUtils2.e(logTag, "updateStreamInfo,streaminfo empty?!");
            }
        }
    }

    /**
     * Both the submit success and every MSG_LIVE_START retry pass through here, so each retry asks
     * for a location again.
     */
    private void checkStreamReady() {
        checkLocationPermission();
    }

    /**
     * Tells the server the live has started, for every live type except 2. Failures retry after 5
     * s until startRetryCount reaches 5, which shows the 20005 dialog. Success sends 404 and
     * starts the keep-alive loop 10 s later.
     */
    private void startLiveWithLocation(double lat, double lng) {
        if (null != getLiveModel() && getLiveType() != 2) {
            LogUtils2.i(logTag, "liveStart");
            ProtocolCallback protocolResponse = new ProtocolCallback<BaseResponse>() {
                @Override
                public void onFailure(int code, String message) {
                    if (null != handler) {
                        startRetryCount++;
                        if (startRetryCount < 5) {
                            handler.sendEmptyMessageDelayed(MSG_LIVE_START, 5000);
                        } else {
                            reportLiveEvent("104001022", "code:" + code + "; msg:" + message);
                            handler.post(() -> showBroadcastFailedDialog(20005));
                        }
                    }
                }

                @Override
                public void onSuccess(BaseResponse data) {
                    sendEmptyMessage(404);
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, 10000);
                    }
                }
            };

            BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
            LiveRepository.INSTANCE.startLive(
                    getLiveModel().live_id,
                    getLiveModel().name,
                    getLiveModel().city,
                    lat,
                    lng,
                    getClientIp(),
                    getLiveModel().liveCategoryId,
                    baseResponseCallback
            );
            addDisposable(baseResponseCallback.getDisposable());
        }
    }

    private boolean hasLocationPermission() {
        return null != activity && PermissionUtils.hasPermission((Context) activity);
    }

    /**
     * With permission, a new LocationClient is created for each check. Without it, -500 is passed
     * for both coordinates, outside any valid latitude or longitude.
     */
    private void checkLocationPermission() {
        if (hasLocationPermission()) {
            LogUtils2.i(logTag, "checkGps haveLocationPermission");
            locationClient = new LocationClient(activity);
            subscribeLocation();
        } else {
            LogUtils2.i(logTag, "checkGps no LocationPermission");
            startLiveWithLocation(-500.0, -500.0);
        }
    }


    /**
     * Waits up to 8 s for a fix, with callbacks delivered on the main thread. Both terminal events
     * start the live with the last stored fix, and a thrown exception does the same, so the live
     * start goes ahead even when locating fails.
     */
    private void subscribeLocation() {
        try {
            Observer<List<LocationModel>> callback = new Observer<List<LocationModel>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(List<LocationModel> models) {
                    handleLocations(models);
                }

                // Only a non-empty list replaces the stored fix, and its first entry is kept; an
                // empty list leaves an earlier fix in place.
                private void handleLocations(List<LocationModel> models) {
                    if (null != models && models.size() > 0) {
                        location = models.get(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils2.d(logTag, e.getMessage());
                    startLiveWithLastLocation();
                }

                @Override
                public void onComplete() {
                    startLiveWithLastLocation();
                }
            };
            locationClient.locateWithTimeout(8, TimeUnit.SECONDS).compose(CacheTransformers.getIoToMainTransformer()).subscribe(callback);
        } catch (Exception e) {
            startLiveWithLastLocation();
        }
    }

    /**
     * Falls back to -500 for both coordinates unless the stored fix has both latitude and
     * longitude.
     */
    private void startLiveWithLastLocation() {
        double lat, lng;
        if (null != location && null != location.latitude && null != location.longitude) {
            lat = location.latitude;
            lng = location.longitude;
        } else {
            lat = -500.0;
            lng = -500.0;
        }
        startLiveWithLocation(lat, lng);
    }

    /**
     * Prefers the address from DeviceUtils.getIpAddress and falls back to the local address when
     * that is empty. Returns an empty string without an activity.
     */
    private String getClientIp() {
        String IP = "";
        if (null != activity) {
            IP = DeviceUtils.getIpAddress(activity);
            if (TextUtils.isEmpty(IP)) {
                IP = DeviceUtils.getLocalIpAddress();
            }
        }
        return IP;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Keep-alive loop for every live type except 2, stopped by exiting or a missing model. Success
     * and ordinary failures re-arm it after 10 s; codes 10712, 10502 and 10709 end it.
     */
    private void sendKeepAlive() {
        if (getLiveModel() != null && (getLiveType() != 2) && !exiting) {
            ProtocolCallback protocolResponse = new ProtocolCallback<KeepAliveResponse>() {
                @Override
                public void onFailure(final int code, String message) {
                    // For 10712 the failure message body is parsed as a KeepAliveResponse. With
                    // ban data it sends 403 with the expiry time stamp and a banned exit report;
                    // without it, it ends through 401 with 10010103.
                    if (code == 10712) {
                        KeepAliveResponse response = JsonUtils.fromJson(message, KeepAliveResponse.class);
                        if (null != response && null != response.getData()) {
                            sendMessageWithObj(403, response.getData().getExpire_timestamp());
                            reportExit(true, 0, 0);
                        } else {
                            //没有获取到封禁数据
                            sendMessageWithArgs(401, 10010103, code);
                        }
                    } else if (code == 10502 || code == 10709) {
                        sendMessageWithArgs(401, 10010103, code);
                    } else {
                        reportLiveEvent("104001023", "code:" + code + "; msg:" + message);
                        if (null != handler) {
                            handler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, 10000);
                        }
                    }
                }

                @Override
                public void onSuccess(KeepAliveResponse data) {
                    LogUtils2.i(logTag, "liveKeep object: " + data.toString());
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(MSG_KEEP_ALIVE, 10000);
                    }
                }
            };
            BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
            LiveRepository.INSTANCE.keepAlive(
                    getLiveModel().live_id,
                    baseResponseCallback
            );
            addDisposable(baseResponseCallback.getDisposable());
        } else {
            LogUtils2.i("liveKeep stop -- LiveModel:" + (getLiveModel() == null));
        }

    }

    /**
     * Server-side stop, for live type 1 only, using the saved liveId. The callback has no protocol
     * handler, so the outcome is ignored.
     */
    private void endLive() {
        if (getLiveType() == 1) {
            BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(null);
            LiveRepository.INSTANCE.stopLive(
                    liveId,
                    baseResponseCallback
            );
            addDisposable(baseResponseCallback.getDisposable());
        }
    }

    /**
     * Status polling for types other than 1. Without a live id it checks again in 10 s. Failures
     * retry every 10 s while the host exists and report every code except -3 and -5.
     */
    private void checkLiveStatus() {
        if (getLiveType() != 1) {
            if (getLiveId() <= 0) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_LIVE_STATUS, 10000);
            } else {
                ProtocolCallback protocolResponse = new ProtocolCallback<LiveStatusResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (null != host) {
                            if (null != handler) {
                                handler.sendEmptyMessageDelayed(MSG_CHECK_LIVE_STATUS, 10000);
                            }
                            if (code != -3 && code != -5) {
                                reportLiveEvent("104001025", "code:" + code + "; msg:" + message);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(LiveStatusResponse data) {
                        LogUtils2.d(logTag, "liveStatus, status = " + data.data.status);
                        // Status 1 means still live, so the next check runs in 30 s. Any other
                        // status releases the controller and sets end type 2, then sends 402 for
                        // -4 or 401 with 10010101 and the status.
                        if (data.data.status == 1) {
                            if (null != handler) {
                                handler.sendEmptyMessageDelayed(MSG_CHECK_LIVE_STATUS, 30000);
                            }
                        } else {
                            LiveStreamController2 streamController = getStreamController();
                            if (null != streamController) {
                                LogUtils2.d(logTag, "liveStatus,false,force stop play");
                                streamController.release();
                            }
                            if (null != host) {
                                setEndType(2);
                                if (data.data.status == -4) {
                                    sendEmptyMessage(402);
                                } else {
                                    sendMessageWithArgs(401, 10010101, data.data.status);
                                }
                            }
                        }
                    }
                };
                BaseResponseCallback baseResponseCallback = new BaseResponseCallback<>(protocolResponse);
                LiveRepository.INSTANCE.loadLiveStatus(getLiveId(), baseResponseCallback);
                addDisposable(baseResponseCallback.getDisposable());
            }
        }
    }

    /**
     * Sends a subtype 10 window-removed model with the index and uid from the current user through
     * the gateway, using an empty receiver; the result is ignored.
     */
    private void notifySubWindowRemoved(int index, String uid) {
        PILiveCallModel callModel = new PILiveCallModel.Builder(
        )
                .setSubtype(10)
                .setPosIndex(index)
                .setCallerUid(uid)
                .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                .setToUid("")
                .build();
        LiveMessageSender.getInstance().sendPrivateMessage("", JsonUtils.toJson(callModel), new GatewayResponseCallback() {
            @Override
            public void onSuccess(SMGatewayResponse result) {

            }

            @Override
            public void onFailure(int retCode, String msg) {

            }
        });
    }

    /**
     * Tells the server a participant left. Only network errors retry, every 2 s, for as long as
     * the handler exists; other failures are ignored.
     */
    private void removeParticipant(final int index, final String uid, final boolean isVideo) {
        ApiObserver<Response<Void>> observer = new ApiObserver<Response<Void>>() {

            @Override
            public void onSuccess(Response<Void> response) {
                //doNothing
            }

            @Override
            public void onFinish() {
                //doNothing
            }

            @Override
            public void onFailure(int code, String message) {
                //doNothing
            }

            @Override
            public void onNetworkError() {
                if (null != handler) {
                    handler.postDelayed(() -> removeParticipant(index, uid, isVideo), 2000);
                }
            }
        };
        LiveParticipantBean participantBean = new LiveParticipantBean(uid, index, isVideo);
        LiveRepository.INSTANCE.getApi().removeParticipant(getLiveId(),
                participantBean
        ).compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(observer);
        addDisposable(observer.getDisposable());
    }

    /**
     * Server-side counterpart of removeParticipant. It is skipped entirely once the handler is
     * null, and network errors retry every 2 s until onDestroy nulls the handler.
     */
    private void addParticipant(final int index, final String uid, final boolean isVideo) {
        if (null != handler) {
            ApiObserver<Response<Void>> observer = new ApiObserver<Response<Void>>() {

                @Override
                public void onSuccess(Response<Void> response) {
                    //doNothing
                }

                @Override
                public void onFinish() {
                    //doNothing
                }

                @Override
                public void onFailure(int code, String message) {
                    //doNothing
                }

                @Override
                public void onNetworkError() {
                    if (null != handler) {
                        handler.postDelayed(() -> addParticipant(index, uid, isVideo), 2000);
                    }
                }
            };
            LiveParticipantBean participantBean = new LiveParticipantBean(uid, index, isVideo);
            LiveRepository.INSTANCE.getApi().addParticipant(getLiveId(), participantBean)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(observer);
            addDisposable(observer.getDisposable());
        }
    }

    /**
     * Stores the overlay view and immediately sets its background for the current stream type when
     * a live model exists.
     */
    public void setVideoStatusView(View videoStatusView) {
        this.videoStatusView = videoStatusView;
        if (getLiveModel() != null) {
            updateVideoStatusBackground(getLiveModel().stream_type);
        }
    }

    /**
     * kax, 3T and zorro get their own connecting backgrounds; psiroom and any other type use the
     * psi background.
     */
    private void updateVideoStatusBackground(String streamType) {
        if (null != videoStatusView) {
            int bgResId;
            bgResId = R.drawable.shape_live_psi_video_state_connecting;
            if (TextUtils.equals("psiroom", streamType)) {
                bgResId = R.drawable.shape_live_psi_video_state_connecting;
            } else if (TextUtils.equals("kax", streamType)) {
                bgResId = R.drawable.shape_live_kax_video_state_connecting;
            } else if (TextUtils.equals("3T", streamType)) {
                bgResId = R.drawable.shape_live_ttt_video_state_connecting;
            } else if (TextUtils.equals("zorro", streamType)) {
                bgResId = R.drawable.shape_live_zorro_video_state_connecting;
            }
            videoStatusView.setBackgroundResource(bgResId);
        }
    }

    public boolean isParticipant() {
        return isParticipant;
    }

    public void setParticipant(boolean participant) {
        isParticipant = participant;
    }

    /*
     *开始连麦
     */
    public void startCallMedia() {
        // Video call started from the invite: set up camera preview and publishing, send a subtype
        // 2 video request to the broadcaster and forward the same model as 26. It requires a
        // controller.
        if (callState == TYPE_ONE) {
            if (getStreamController() != null) {
                createPreviewScheduler();

                PILiveCallModel callModel = new PILiveCallModel.Builder(
                )
                        .setSubtype(2)
                        .setToUid(String.valueOf(getBroadcasterId()))
                        .setVideoFlag(true)
                        .setConnectType("video")
                        .build();
                startCall(callModel);
                sendMessageWithObj(26, callModel);
            }
        } else if (callState == TYPE_TWO) {
            if (getStreamController() != null) {
                startAudioPublish();

                PILiveCallModel callModel = new PILiveCallModel.Builder(
                )
                        .setSubtype(2)
                        .setToUid(String.valueOf(getBroadcasterId()))
                        .setVideoFlag(false)
                        .setConnectType("audio")
                        .build();
                startCall(callModel);
                sendMessageWithObj(26, callModel);
            }
        } else if (callState == TYPE_THREE) {
            createPreviewScheduler();
        } else if (callState == TYPE_FOUR) {
            startAudioPublish();
        }
    }

    /**
     * 视频连麦，观众端开启视频预览
     */
    public void startVideoPublish() {
        isParticipant = true;
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            streamController.resumePublish();
        }
    }

    /**
     * 语音连麦，观众端不开启视频预览
     */
    public void startAudioPublish() {
        isParticipant = true;
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            streamController.pausePublish();
        }
    }

    /**
     * 断开连麦
     */
    public void stopCallMedia() {
        // Posts 85 with the current user id before local state changes, then clears the
        // participant flag and scheduler reference, stops the controller's participant stream and
        // posts 36.
        sendMessageWithObj(85, UserManager.INSTANCE.getCurrentUserId());
        isParticipant = false;
        previewScheduler = null;
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            streamController.stopParticipant();
        }
        sendEmptyMessage(36);
    }

    /**
     * Ends the live through the controller. This differs from the private endLive, which calls the
     * server API.
     */
    public void stopRecording() {
        getStreamController().endLive();
    }

    /**
     * Keeps the scheduler and, when a controller exists, passes it on, so later frame-encode
     * wiring and camera-mode switches act on the same instance.
     */
    public void setPreviewScheduler(SMRecordingPreviewScheduler previewScheduler) {
        this.previewScheduler = previewScheduler;
        LiveStreamController2 streamController = getStreamController();
        if (null != streamController) {
            streamController.setPreviewScheduler(previewScheduler);
        }
    }

    /**
     * Example: two other users join, making the count 2, and one leaves, making it 1; this still
     * returns true.
     */
    public boolean hasParticipants() {
        return participantCount > 0;
    }

    /**
     * Handler for the delegate's timed retries and loops. It holds the delegate weakly so that
     * queued delayed messages do not keep it alive; once the delegate is collected, messages are
     * dropped.
     */
    private static class LiveMessageHandler extends Handler {
        private WeakReference<LiveRoomVideoDelegate> delegateRef;

        public LiveMessageHandler(LiveRoomVideoDelegate delegate) {
            super();
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomVideoDelegate delegate = delegateRef.get();
            if (null == delegate) {
                return;
            }
            if (msg.what == delegate.MSG_LIVE_START) {
                delegate.checkStreamReady();
            } else if (msg.what == delegate.MSG_KEEP_ALIVE) {
                delegate.sendKeepAlive();
            } else if (msg.what == delegate.MSG_SUBMIT_STREAM) {
                delegate.submitStreamInfo();
            } else if (msg.what == delegate.MSG_CHECK_LIVE_STATUS) {
                delegate.checkLiveStatus();
            } else if (msg.what == delegate.MSG_HIDE_VIDEO_STATUS) {
                delegate.setVideoStatusVisibility(msg.arg1);
            } else if (msg.what == delegate.MSG_REPORT_MONITOR) {
                // The monitor report re-arms itself every HEARTBEAT_DELAY, so it runs until the
                // handler's queue is cleared.
                reportMonitorStatus(delegate);
                sendEmptyMessageDelayed(delegate.MSG_REPORT_MONITOR, delegate.HEARTBEAT_DELAY);
            } else if (msg.what == delegate.MSG_REQUEST_CONFIG) {
                delegate.requestStreamConfig();
            } else if (msg.what == delegate.MSG_UPDATE_STREAM) {
                delegate.updateStreamInfo();
            }
        }

        /**
         * Logs data bitrate, network bitrate, delay and push status as a monitor stay event, if
         * the controller returns stats.
         */
        private void reportMonitorStatus(LiveRoomVideoDelegate delegate) {
            if (null != delegate.getStreamController()) {
                LiveStreamer.StreamStats stats = delegate.getStreamController().getStreamStats();
                if (null != stats) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("databr", stats.dataBitrate);
                    param.put("netbr", stats.networkBitrate);
                    param.put("delayms", stats.delayMs);
                    param.put("pushstatus", stats.pushStatus);
                    delegate.trackPageStay("live_room", "monitor", param);
                }
            }
        }
    }

    /**
     * Shows a dialog with the formatted failure code, 20004 or 20005. Unlike the other dialog
     * helpers, it replaces errorDialog without checking it, and only its positive button sends
     * 405.
     */
    private void showBroadcastFailedDialog(int code) {
        if (!ActivityUtils.isDestroyed(host)) {
            errorDialog = new MaterialDialog.Builder(activity);
            errorDialog.content(ResourceUtils.getFormattedString(R.string.live_broadcasting_failed_by_network, code));
            errorDialog.positiveText(ResourceUtils.getString2(R.string.live_confirm));
            errorDialog.onPositive((materialDialog, dialogAction) -> {
                sendEmptyMessage(405);
            });
            errorDialog.show();
        }
    }

    // Sends a call message (subtype 7) to the given receiver through the gateway
    private PsiStreamListener CallMessage = (roomId, receiverUid, message, isVideoFlag) -> {
        LogUtils2.d(logTag, "message=" + message + "; receiverUid=" + receiverUid
                + "; StringUtils.string2Long(receiverUid)=" + StringUtils.toLong(receiverUid));
        PILiveCallModel callModel = new PILiveCallModel.Builder()
                .setSubtype(7)
                .setFromUid(UserManager.INSTANCE.getCurrentUserId())
                .setToUid(receiverUid)
                .setCallerUid(UserManager.INSTANCE.getCurrentUserId())
                .setConnectType(isVideoFlag ? "video" : "audio")
                .setMessage(message)
                .setVideoFlag(isVideoFlag)
                .build();
        // The receiver uid is used both as the gateway target and as toUid. The send result is
        // only logged.
        LiveMessageSender.getInstance().sendPrivateMessage(
                receiverUid, JsonUtils.toJson(callModel), new GatewayResponseCallback() {
                    @Override
                    public void onSuccess(SMGatewayResponse result) {
                        LogUtils2.d(logTag, "result=" + result.toString());
                    }

                    @Override
                    public void onFailure(int retCode, String msg) {
                        LogUtils2.d(logTag, "retCode=" + retCode + "; msg=" + msg);
                    }
                });
    };

}
