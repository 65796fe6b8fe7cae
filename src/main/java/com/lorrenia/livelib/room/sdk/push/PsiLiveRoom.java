/*
 * Runs a live room session on top of a room peer: init stores the ids, builds the transcoder and
 * layout configuration and creates the peer, after which start begins playback, getEncoder or
 * getBackupEncoder begin pushing, and stop shuts the peer down. Peer events arrive through
 * RoomPeerCallback, player events through VideoViewListener and layout events through
 * WindowUpdateListener. Each of these feeds the LiveSessionCallback, mostly through the handler,
 * or the PsiParticipant held in liveCall. Small windows are tracked in a SubWindowManager keyed by
 * user id, so window add and remove events can report slot, video flag and window count to the
 * participant. Call init first; most other methods do nothing while peer is null.
 */
package com.lorrenia.livelib.room.sdk.push;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveSessionCallback;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.RoomWindowLayout;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

public class PsiLiveRoom implements LiveRoomSession {

    private Activity activity;
    /**
     * Handler() binds to the looper of the thread that constructs this object, so every post()
     * runs listener callbacks on that thread; stop() clears its queue.
     */
    protected Handler handler = new Handler();
    private PIiRoomPeer peer;
    private RoomPeerCallback peerCallback;
    /**
     * Set by getEncoder or getBackupEncoder; the callbacks cast it to PsiParticipant, and each new
     * call replaces the previous one.
     */
    private MediaEncoder2 liveCall = null;
    /**
     * True after getEncoder, false after getBackupEncoder; passed to the message listener with
     * every output message.
     */
    private boolean isPublishing = false;
    protected LiveSessionCallback listener;

    private TranscoderConfigV2 transcoderConfig;
    private PIiRoom.LayoutConfig layoutConfig;

    private PsiStreamListener messageListener;

    protected long roomId;
    private String creatorId;
    private String participantId;

    private boolean isParticipant = false;
    /**
     * Stays true until the first peer audio arrives and is set back when the room is left; error
     * 10000 is forwarded only while it is true.
     */
    private boolean waitingForAudio = true;
    /**
     * Holds the non-full-screen windows by user id; it is created before the config check, so it
     * exists even when init returns false.
     */
    private SubWindowManager windowManager;

    /**
     * Returns false and builds no peer when the shared room config is not loaded, so start and the
     * other peer calls then do nothing. The given stream config is changed by
     * buildTranscoderConfig, which forces both sample rates to 48000.
     */
    public boolean init(Activity activity, String participantId, String creatorId, long roomId,
                     ViewGroup rootLayout,
                     final PsiStreamListener msgAction,
                     StreamConfig liveConfig,
                     int cameraDirection) {
        this.activity = activity;
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.participantId = participantId;
        this.messageListener = msgAction;

        windowManager = new SubWindowManager(this.activity);

        if (IRoomConfig.roomConfig == null) {
            Log.w("PsiViewer", "PSIRoomConfigs not load ??!! ");
            return false;
        }
        this.transcoderConfig = buildTranscoderConfig(liveConfig, cameraDirection);
        // Both configs must exist before createPeer, which hands them to the peer's configure
        // call.
        this.layoutConfig = buildLayoutConfig(activity, rootLayout);
        createPeer();

        Log.i("PsiViewer", "createUserId:" + creatorId + ",participantUserId:" + participantId);
        return true;
    }

    private void createPeer() {
        peerCallback = new RoomPeerCallback();
        // The callback object is passed into the peer's constructor, so it has to exist before the
        // peer is built.
        peer = new PIiRoomPeer(activity, participantId, false, peerCallback);

        if (IRoomConfig.roomConfig == null) {
            IRoomConfig.buildRoomConfig(1);
        }
        // previewCallback is a field initialised at declaration, so it is already set when init
        // reaches this call.
        peer.configure(IRoomConfig.roomConfig, layoutConfig, transcoderConfig, previewCallback);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Does nothing when init failed or stop already ran, because peer is then null.
     */
    @Override
    public void start() {
        Log.i("PsiViewer", "joinRoom,roomId:" + roomId + ",creatorId:" + creatorId);
        if(peer != null) {
            peer.onResume();
            PeerBehavior.startPlay(peer, roomId, true, creatorId);
        }
    }

    @Override
    public void stop() {
        Log.i("PsiViewer", "leaveRoom");
        if (peer != null) {
            // The idle behaviour is set while peer is still live; after forceShutdown the
            // reference and its callback are dropped, so later pause, resume, reset and sendCall
            // become no-ops.
            PeerBehavior.setIdleBehavior(peer,roomId);
            peer.forceShutdown();
            peer = null;
            peerCallback = null;
        }
        if(handler != null) {
            // Passing null removes every pending runnable, so listener callbacks queued before
            // stop never run after it.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void pause() {
        if (peer != null) {
            peer.onPause();
        }
    }

    @Override
    public void resume() {
        if (peer != null) {
            peer.onResume();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setCallback(LiveSessionCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the current bitrate name of the player the peer holds for roomId and participantId,
     * or null when there is no peer or no such player.
     */
    @Override
    public String getRoomId() {
        if (peer != null) {
            IjkVideoView view = peer.getPlayer(roomId, participantId);
            if (view != null) {
                return view.getCurrentBitrateName();
            }
        }
        return null;
    }

    /**
     * Creates the participant with flag true, starts pushing on the peer and marks this session as
     * a participant, which enables the stream-start notice in onReceivePeerAudioSuccess.
     */
    @Override
    public MediaEncoder2 getEncoder() {
        isPublishing = true;
        liveCall = new PsiParticipant(this, peer, roomId, participantId, creatorId, true);
        PeerBehavior.startPush(peer,roomId,false,"");
        setParticipant(true);
        return liveCall;
    }

    /**
     * Same steps as getEncoder but with the participant flag false, the push flag true and
     * isPublishing cleared.
     */
    @Override
    public MediaEncoder2 getBackupEncoder() {
        isPublishing = false;
        liveCall = new PsiParticipant(this, peer, roomId, participantId, creatorId, false);
        PeerBehavior.startPush(peer,roomId,true,"");
        setParticipant(true);
        return liveCall;
    }

    @Override
    public void sendCall(PILiveCallModel call) {
        Log.i("PsiViewer","onMessageInput:" + call.message);
        if(peer != null) {
            peer.onMessageInput(call.message);
        }
    }

    @Override
    public void reset() {
        if(peer != null) {
            peer.refresh();
        }
    }

    /**
     * Drops the runnable if handler is null.
     */
    private void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void setParticipant(boolean isParticipant) {
        this.isParticipant = isParticipant;
    }

    /**
     * Returns a corrected window for uid, or null when nothing changes. Only with exactly two used
     * windows does it compare the slot the peer reports (one-based, so reduced by one) with the
     * slot SubWindowManager infers from the window's top edge, and it rebuilds the layout when
     * they differ. For example peer slot 2 gives slotIndex 1, while a window whose top lies in the
     * lower half gives slot 0, so the layout is reset.
     */
    private UserWindow adjustWindow(String uid) {
        // 调整窗口的位置信息
        UserWindow userWindow = null;
        List<UserWindow> userWindows = peer.getUsedUserWindows();
        int sizeOfUserWindows = userWindows.size();

        if (sizeOfUserWindows == 2) {
            int slotIndex = peer.getSlot(this.roomId, uid);
            slotIndex -= 1;
            int viewGroupIndex = 0; // 记录视频窗口在userWindows的数组下标
            for( ; viewGroupIndex < sizeOfUserWindows; viewGroupIndex++){
                if (uid.equals(userWindows.get(viewGroupIndex).getUid())) {
                    break;
                }
            }
            int viewGroupSlotIndex= windowManager.getWindowSlot(userWindows.get(viewGroupIndex));
            if (slotIndex != viewGroupSlotIndex) {
                int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                List<UserWindow> windows = new ArrayList<>();
                // The first used window is made full-screen with -1 width and height, which
                // isFullWindow recognises, so it is not tracked as a small window.
                windows.add(new UserWindow(0, 0, -1, -1, 0,
                        userWindows.get(0).getUid()));
                SubWindowManager.SubWindowModel windowModel =  windowManager.getBottomSlotModel(slotIndex);
                // uid moves to the bottom slot the peer assigned, and an empty window with no uid
                // takes the slot uid occupied, giving three entries in the new layout.
                userWindow = new UserWindow(windowModel.top,windowModel.left,windowModel.width,windowModel.height, 1, uid);
                windows.add(userWindow);
                windowModel = windowManager.getBottomSlotModel(viewGroupSlotIndex);
                windows.add(new UserWindow(windowModel.top,windowModel.left,windowModel.width,windowModel.height, 2));

                // The returned window lets onWindowAdded record the corrected geometry instead of
                // the one the event carried.
                peer.resetUserWindows(windows);
                LogUtils2.info("problem", "alex debug tscMode viewer:" + "resetUserWindows");
            }
        }
        return userWindow;
    }

    /**
     * Passed to configure; it ignores size changes.
     */
    private TranscoderCallbacks.PreviewCallback previewCallback = new TranscoderCallbacks.PreviewCallback() {
        @Override
        public void onPreviewSizeChanged(int previewWidth, int previewHeight) {
        }
    };

    /**
     * Builds a config with one sink: the capture preview is fixed at 640x480, while output size,
     * frame rate, bitrates and channels come from streamConfig. It writes 48000 into both sample
     * rates of streamConfig before reading them, so the caller's object changes, the source audio
     * rate is always 48000, and that same 48000 is what goes in as the audio encode bitrate.
     */
    private TranscoderConfigV2 buildTranscoderConfig(StreamConfig streamConfig, int camera) {
        int preferWidth = 640;
        int preferHeight = 480;

        streamConfig.audioSampleRate = 48000;
        streamConfig.outputSampleRate = 48000;

        TranscoderConfigV2.SourceFormat sourceFormat = TranscoderConfigV2.SourceFormat.builder()
                .orientation(1)
                .defaultCamera(camera) //默认摄像头
                .previewWidth(preferWidth).previewHeight(preferHeight) //预览宽和高
                .fps(streamConfig.frameRate).fpsMinPercent(60)
                .iFrameInterval(2)
                .audioSampleRate(streamConfig.audioSampleRate).audioChannelNum(streamConfig.audioChannels).audioElementSize(2) //原始音频采样参数
                .build();
        TranscoderConfigV2.SinkFormat sinkFormat = TranscoderConfigV2.SinkFormat.builder()
                .type(0)
                .outputWidth(streamConfig.videoWidth).outputHeight(streamConfig.videoHeight)
                .bitRate(streamConfig.videoBitrate).bitRateMaxPercent(streamConfig.minVideoBitrate)
                .bitRateMinPercent(streamConfig.maxQueueSize)
                .maxDelayThreshold(3000)
                .audioEncoderType(12)
                .audioEncodeBitrate(streamConfig.outputSampleRate) //推流时候的音频码率
                .useJavaAudioEncoder(false) //是否使用JAVA的Audio编码器
                .build();

        int mode = 5;
        return TranscoderConfigV2.builder()
                .mode(mode)
                .sourceFormat(sourceFormat)
                .sinkFormats(Collections.singletonList(sinkFormat))
                .build();
    }


    /**
     * Starts the layout from RoomWindowLayout's lowered window set and attaches
     * WindowUpdateListener, whose add and remove events keep windowManager in step with the peer's
     * windows.
     */
    private PIiRoom.LayoutConfig buildLayoutConfig(Activity activity, ViewGroup rootLayout) {
        PIiRoom.LayoutConfig layoutConfig = PIiRoom.LayoutConfig.builder()
                .activity(activity).rootLayout(rootLayout)
                .initWindows(RoomWindowLayout.createUserWindowsLowered(activity)) //初始化时直播间布局
                .userWindowUpdateListener(new WindowUpdateListener())
                .build();
        return layoutConfig;
    }

    /**
     * Receives peer events and reads peer, liveCall and listener from the outer session at call
     * time, so the null checks on peer cover events that arrive after stop.
     */
    class RoomPeerCallback implements PIiRoomShared.PeerCallback {

        @Override
        public void onReceivePeerVideoSuccess(long roomId, String userId) {
            LogUtils2.info("PsiViewer", "onReceivePeerVideoSuccess:" + roomId + "," + userId);
            // Only the creator's video is switched to full screen.
            if (userId.equals(creatorId)) {
                if (peer != null) {
                    peer.toggleFullscreen(creatorId);
                }
            }
        }

        @Override
        public void onReceivePeerAudioSuccess(long roomId, final String userId) {
            LogUtils2.info("PsiViewer", "onReceivePeerAudioSuccess:" + roomId + "," + userId);
            // Cleared first so that a later error 10000 is no longer reported.
            waitingForAudio = false;
            if (peer != null) {
                IjkVideoView view = peer.getPlayer(PsiLiveRoom.this.roomId, userId);
                if (view != null) {
                    // A new listener is attached on each audio-success event for this user; it
                    // reports buffering only when the user is the creator.
                    view.addIjkVideoViewListener(new VideoViewListener(userId));
                }
                // Only participants report stream start, and only for users that onWindowAdded
                // already recorded.
                if (isParticipant) {
                    SubWindowManager.SubWindowModel windowModel = windowManager.getSubWindow(userId);
                    if (liveCall != null && windowModel != null) {
                        ((PsiParticipant) liveCall).notifyStreamStarted(0L, userId, windowModel.isVideo, windowModel.slotIndex);
                    }
                }
                // The listener gets onStart on the handler thread after each audio success.
                post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });

            }
        }

        @Override
        public void onIAEvent(long room, String uid, String json) {
            LogUtils2.info("PsiViewer","onIAEvent:" + room +","+ uid + ","+ json);
        }

        @Override
        public void onPeerLeft(long roomId, String userId) {
            LogUtils2.info("PsiViewer", "onPeerLeft:" + roomId + "," + userId);
        }

        @Override
        public void onLeftiRoom(long roomId) {
            // Re-arms the error 10000 report for the next join.
            waitingForAudio = true;
            LogUtils2.info("PsiViewer", "onLeftiRoom:" + roomId);
        }

        @Override
        public void onJoinediRoom(long roomId) {
        }

        @Override
        public void onLeftAlliRoom() {
            LogUtils2.info("PsiViewer", "onLeftAlliRoom");
        }

        @Override
        public void onMessageOutput(long roomId, String userId, String msgContent) {
            LogUtils2.info("PsiViewer", "onMessageOutput:" + roomId + "," + userId + "," + msgContent);
            if (messageListener != null) {
                // isPublishing tells the receiver which encoder path is active.
                messageListener.onLiveEvent(roomId,userId,msgContent,isPublishing);
            }
        }

        @Override
        public void onError(int error, String errorMessage) {
            LogUtils2.info("PsiViewer", "onError: " + error + "," + errorMessage);
            // Maps each listed peer error code onto one listener code; unlisted codes are dropped.
            switch (error) {
                case 1001:
                    if (listener != null) {
                        listener.onCode(105);
                    }
                    break;
                case 1002:
                    if (listener != null) {
                        listener.onCode(106);
                    }
                    break;
                case 1101:
                    if (listener != null) {
                        listener.onCode(107);
                    }
                    break;
                case 1102:
                    if (listener != null) {
                        listener.onCode(108);
                    }
                    break;
                case 1103:
                    if (listener != null) {
                        listener.onCode(109);
                    }
                    break;
                case 1104:
                    if (listener != null) {
                        listener.onCode(110);
                    }
                    break;
                case 2000:
                    if (listener != null) {
                        listener.onCode(100);
                    }
                    break;
                case 2004:
                    if (listener != null) {
                        listener.onCode(111);
                    }
                    break;
                case 2009:
                    if (listener != null) {
                        listener.onCode(101);
                    }
                    break;
                case 2010:
                    if (listener != null) {
                        listener.onCode(102);
                    }
                    break;
                case 2011:
                    if (listener != null) {
                        listener.onCode(103);
                    }
                    break;
                case 2012:
                    if (listener != null) {
                        listener.onCode(104);
                    }
                    break;
                case 10000:
                    // Reported only while no peer audio has yet been received in the current room.
                    if (listener != null && waitingForAudio) {
                        listener.onCode(112);
                    }
                    break;
                case 10001:
                    if (listener != null) {
                        listener.onCode(113);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAecStatusChanged(boolean b) {
            LogUtils2.info("PsiViewer", "onAecStatusChanged:" + b);
        }

        @Override
        public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice audioDevice) {
            LogUtils2.info("PsiViewer", "onAudioDeviceChanged");
        }

        @Override
        public void onReceiveAppPrivateData(String s) {
        }

        @Override
        public void oniRoomDestroyed(long roomId) {
            LogUtils2.info("PsiViewer", "oniRoomDestroyed:" + roomId);
        }

        @Override
        public void onTranscoderCreated() {
            // Stored in a field and also handed to the participant if one exists at this moment.
            transcoder = peer.getTranscoder();
            if (liveCall != null) {
                ((PsiParticipant)liveCall).setTranscoder(transcoder);
            }
        }
    }

    private Transcoder transcoder;

    /**
     * Watches one user's player; first lets onStop fire only once per listener.
     */
    class VideoViewListener implements IjkVideoView.IjkVideoViewListener {

        String uid;
        boolean first = true;

        public VideoViewListener(String uid) {
            this.uid = uid;
        }

        @Override
        public void onRenderingStart() {
            LogUtils2.info("PsiViewer", "onRenderingStart");
            post(() -> {
                if (listener != null) {
                    // first is read and cleared inside the posted runnable on the handler thread,
                    // so repeated rendering starts still produce a single onStop.
                    if (first) {
                        first = false;
                        listener.onStop();
                    }
                }
            });
        }

        @Override
        public void onIAEvent(String event) {
            LogUtils2.info("PsiViewer", "onIAEvent:" + event);
        }

        @Override
        public void onBitRateChanged(String bitrate) {
            LogUtils2.info("PsiViewer", "bitrate="+bitrate);
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onIJKNeedRetry(int what) {
        }

        @Override
        public void onAudioRenderingStart() {
            LogUtils2.info("PsiViewer", "onAudioRenderingStart");
        }

        @Override
        public void onViewChangeEnd(Integer viewId) {

        }

        @Override
        public void onIjkplayerCompleted() {
            LogUtils2.info("PsiViewer", "onIjkplayerCompleted");
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onBufferingStart() {
            LogUtils2.info("PsiViewer", "onBufferingStart");
            post(new Runnable() {
                @Override
                public void run() {
                    // 主播的流开始缓冲时通知回调
                    if (listener != null && creatorId.equals(uid)) {
                        listener.onError();
                    }
                }
            });
        }

        @Override
        public void onBufferingEnd() {
            LogUtils2.info("PsiViewer", "onBufferingEnd");
            post(new Runnable() {
                @Override
                public void run() {
                    // Buffering end on the creator's stream maps to onReset, pairing with the
                    // onError sent when buffering starts.
                    if (listener != null && creatorId.equals(uid)) {
                        listener.onReset();
                    }
                }
            });
        }

        @Override
        public void onClosed() {
        }
    }

    /**
     * Keeps windowManager and the participant in step with the peer's small windows; full-screen
     * windows are skipped, except that removing the creator's window reports code 114.
     */
    class WindowUpdateListener implements UserWindowUpdateListener {

        @Override
        public void onWindowMoved(UserWindow src, UserWindow dest) {
        }

        @Override
        public void onWindowLongPress(View view, String userId) {

        }

        @Override
        public void onWindowClick(View view, String userId) {

        }

        @Override
        public void onWindowAdded(UserWindow userWindow) {
            LogUtils2.debug("PsiViewer", "onWindowAdded: " + userWindow.toString());

            // 全屏窗口不作为小窗处理
            if (!windowManager.isFullWindow(userWindow)) {
                String uid = userWindow.getUid();
                // The peer's push mode for uid; modes 4 and 8 are recorded as non-video below.
                int tscMode = peer.getPlayerPushTcsMode(roomId, uid);
                int position = peer.getSlot(roomId, uid);
                // Peer slots are one-based; for example position 1 becomes slotIndex 0.
                int slotIndex = position - 1;
                LogUtils2.info("PsiViewer", "alex debug tscMode viewer:" + tscMode + "slotIndex:" + slotIndex + "uid:" + uid);
                if (participantId.equals(uid)) {
                 ((PsiParticipant)liveCall).setPushIndex(slotIndex); // 设置自己的推流下标
                }
                boolean isVideo = true;
                int top = userWindow.getTop();
                int left = userWindow.getLeft();
                int width = userWindow.getWidth();
                int height = userWindow.getHeight();

                if (tscMode == 4 || tscMode == 8) {
                    isVideo = false;
                }
                // If adjustWindow reset the layout, the model stores the corrected geometry
                // instead.
                UserWindow window = adjustWindow(uid);
                if (null != window) {
                    top = window.getTop();
                    left = window.getLeft();
                    width = window.getWidth();
                    height = window.getHeight();
                }
                SubWindowManager.SubWindowModel windowModel = new SubWindowManager.SubWindowModel(
                        uid, slotIndex, isVideo, top, left, width, height
                );
                // addSubWindow replaces any earlier model for the same uid, so the count sent
                // below is the number of distinct users.
                windowManager.addSubWindow(windowModel);
                if (liveCall != null) {
                    ((PsiParticipant)liveCall).notifyPeerAdded(windowModel.slotIndex, windowModel.isVideo, windowModel.uid);
                    ((PsiParticipant)liveCall).notifyCaptureError(windowManager.getSubWindowCount());
                }
            }
        }

        @Override
        public void onWindowRemoved(UserWindow userWindow) {
            LogUtils2.debug("PsiViewer", "onWindowRemoved: " + userWindow.toString());
            // Checked before the full-window test, so the creator leaving is reported whatever
            // size its window had.
            if (creatorId != null && creatorId.equals(userWindow.getUid())) {
                if (listener != null) {
                    listener.onCode(114);
                }
            }
            if (!windowManager.isFullWindow(userWindow)) {
                // Looked up before removal so the notice below still has the slot and uid.
                SubWindowManager.SubWindowModel windowModel = windowManager.getSubWindow(userWindow.getUid());
                // The local user's own window going away posts onStop.
                if (participantId.equals(userWindow.getUid())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStop();
                            }
                        }
                    });
                }

                if (windowModel != null) {
                    LogUtils2.info("PsiViewer", "发送长短链接，离开窗口事件 : " + windowModel.toString());
                    if (liveCall != null) {
                        ((PsiParticipant)liveCall).notifyPeerRemoved(windowModel.slotIndex, windowModel.uid);
                    }

                    // Removed only after notifyPeerRemoved, and the reduced count is sent
                    // afterwards.
                    windowManager.removeSubWindow(windowModel.uid);
                    if (liveCall != null) {
                        ((PsiParticipant)liveCall).notifyCaptureError(windowManager.getSubWindowCount());
                    }
                }
            }
        }
    }
}
