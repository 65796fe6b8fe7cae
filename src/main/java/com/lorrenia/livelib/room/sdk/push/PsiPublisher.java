/*
 * Publishes a host's stream into a multi-user room by adapting a room peer and its transcoder to
 * the LiveStreamer interface. setupCreator must run first: it builds the transcoder and layout
 * configs, then creates and configures the peer. isPublishing attaches encoder, status and error
 * listeners to the peer's transcoder and starts the push, and pause tears the peer down. Encoded
 * video from the caller flows through pushVideoFrame into the transcoder. Encoder feedback goes
 * back to the recording scheduler, while inner listeners turn peer, window and transcoder
 * callbacks into LiveEventListener calls, sharing the sub-window store, current bitrate and idle
 * flag.
 */
package com.lorrenia.livelib.room.sdk.push;

import android.app.Activity;
import android.os.Handler;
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
import com.lorrenia.log.AppLogger;
import com.lorrenia.livelib.room.sdk.LiveEventListener;
import com.lorrenia.livelib.room.sdk.LiveStreamer;
import com.lorrenia.livelib.room.sdk.PILiveCallModel;
import com.lorrenia.livelib.room.sdk.RoomWindowLayout;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PsiPublisher implements LiveStreamer {

    private static final String TAG = "PsiPublisher";
    /**
     * Null until setupCreator and again after pause; most public methods check it and do nothing
     * while it is null.
     */
    private PIiRoomPeer peer;
    private StreamConfig roomConfig;
    private PeerListener peerCallback;
    /**
     * Assigned only in isPublishing, so getStats and pushVideoFrame do nothing useful before
     * publishing starts.
     */
    private Transcoder transcoder;
    /**
     * Holds one model per remote user's non-full window, keyed by uid, with its slot, video flag
     * and geometry. WindowListener fills and empties it, and adjustWindow and the audio callback
     * read it.
     */
    private SubWindowManager windowStore;
    private Activity activity;
    private String creatorId;
    private long roomId;
    private LiveEventListener publishListener;
    /**
     * Starts as the configured video bitrate and is replaced on the handler each time the encoder
     * asks for a new rate, so onPair can report the old value and then the new one.
     */
    private int currentBitrate;
    private PIiRoom.LayoutConfig layoutConfig;
    private TranscoderConfigV2 transcoderConfig;
    private PsiStreamListener messageListener;
    /**
     * Audio specific config stored by pushAudio and prepended to every key frame in
     * pushVideoFrame, so it must be set before the first key frame arrives.
     */
    private byte[] seqHeader;
    /**
     * Bound to the looper of the thread that constructs the publisher; it carries bitrate-change
     * notifications and is cleared in pause.
     */
    private Handler handler = new Handler();
    private SMRecordingPreviewScheduler scheduler;
    /**
     * Wall-clock milliseconds of the most recent peer audio success callback.
     */
    private Long lastAudioTime;
    /**
     * Starts true, is cleared by a push success event and is set again when the room is left;
     * error 10000 reaches the listener only while it is true.
     */
    private boolean idle = true;

    /**
     * Only the scheduler is kept here; it later receives key frame requests and bitrate or fps
     * changes from the encoder, and everything else waits for setupCreator.
     */
    public PsiPublisher(SMRecordingPreviewScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * The order matters here. Both configs are built before the peer exists, and windowStore is
     * created before the layout so WindowListener has a store to fill once windows start arriving.
     * The bitrate snapshot taken from config becomes the first old value in onPair.
     */
    public void setupCreator(Activity activity,
                             String creatorId,
                             long roomId,
                             StreamConfig config,
                             int cameraFace,
                             ViewGroup rootLayout,
                             PsiStreamListener msgAction) {
        this.activity = activity;
        this.creatorId = creatorId;
        this.roomId = roomId;
        this.currentBitrate = config.videoBitrate;
        this.messageListener = msgAction;
        this.roomConfig = config;
        this.windowStore = new SubWindowManager(this.activity);
        this.transcoderConfig = buildTranscoderConfig(config, cameraFace);
        layoutConfig = buildLayoutConfig(activity, rootLayout);
        peerCallback = new PeerListener();
        peer = new PIiRoomPeer(activity, creatorId, true, peerCallback);
        // The room config is a shared static value, so it is built with buildRoomConfig(1) only
        // when no earlier call has made one, and later creators reuse it.
        if (IRoomConfig.roomConfig == null) {
            IRoomConfig.buildRoomConfig(1);
        }
        peer.configure(IRoomConfig.roomConfig, layoutConfig, transcoderConfig, new PreviewListener());
        AppLogger.log(TAG, "setupCreator,roomId:" + roomId + "," + "creatorId:" + creatorId);
    }

    @Override
    public void setUserId(long userId) {
    }

    @Override
    public void removeUser(long userId) {
    }

    /**
     * Forwards only the message text to the peer as message input; the call is dropped once pause
     * has cleared the peer.
     */
    @Override
    public void sendCallModel(PILiveCallModel callModel) {
        AppLogger.log(TAG, "yuxin test onMessageInput: " + callModel.message);
        if (peer != null) {
            peer.onMessageInput(callModel.message);
        }
    }

    @Override
    public void start() {
    }

    /**
     * Publishing actually begins here. The method takes the transcoder from the configured peer,
     * registers fresh encoder, status and error listeners, resumes the peer and starts the push to
     * roomConfig.serverUrl. It returns true whenever a peer exists and false after pause or before
     * setupCreator.
     */
    @Override
    public boolean isPublishing() {
        boolean result = false;
        if (peer != null) {
            AppLogger.log(TAG, "startPush");
            transcoder = peer.getTranscoder();
            transcoder.setVideoEncoderEvents(new EncoderListener());
            transcoder.addStatusCallback(new StatusListener());
            transcoder.addErrorCallback(new ErrorListener());
            peer.onResume();
            PeerBehavior.startPush(peer, roomId, false, roomConfig.serverUrl);
            result = true;
        }
        return result;
    }

    @Override
    public void stopPublish() {
    }

    /**
     * Acts as full teardown: the peer is paused, set idle in the room, force shut down and
     * dropped, so setupCreator must run again before publishing. Any bitrate notification still
     * queued on the handler is discarded.
     */
    @Override
    public void pause() {
        AppLogger.log(TAG, "stopPublish");
        if (peer != null) {
            peer.onPause();
            PeerBehavior.setIdleBehavior(peer, roomId);
            peer.forceShutdown();
            peer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void mute() {
    }

    @Override
    public void pushData(byte[] data) {
    }

    @Override
    public void pushAudio(byte[] audioSpecificConfig) {
        // Only stored here; it is used later, when a key frame passes through pushVideoFrame.
        this.seqHeader = audioSpecificConfig;
    }

    @Override
    public void enableBeauty() {
        if (peer != null) {
            peer.onResume();
        }
    }

    @Override
    public void disableBeauty() {
        if (peer != null) {
            peer.onPause();
        }
    }

    @Override
    public void setEventListener(LiveEventListener listener) {
        this.publishListener = listener;
    }

    /**
     * Copies the transcoder's current data rate, network rate, delay, push status and expected
     * rate into StreamStats. It falls back to an empty StreamStats when publishing has not started
     * or the transcoder reports no status.
     */
    @Override
    public LiveStreamer.StreamStats getStats() {
        if (transcoder != null) {
            Transcoder.Status status = transcoder.getStatus();
            if (status != null) {
                return new LiveStreamer.StreamStats(status.dataBr, status.netBr, status.delayMs, status.pushStatus, status.expectBr);
            }
        }
        return new LiveStreamer.StreamStats();
    }

    @Override
    public int getNetworkStatus() {
        return 1;
    }

    @Override
    public int getDelayMs() {
        return roomConfig.frameRate;
    }

    @Override
    public int getBitrate() {
        return roomConfig.videoBitrate;
    }

    @Override
    public String getStreamId() {
        return null;
    }

    @Override
    public void pushVideoFrame(byte[] data, int dataLen, int frameType, long timestamp, long extraTs) {
        if (transcoder != null) {
            // key frames get the sequence header prepended
            if (frameType == 42) {
                // Example: a 40-byte header and a key frame with dataLen 1000 give a 1040-byte
                // buffer with the header first, and dataLen becomes 1040 before sending. Only the
                // first dataLen bytes of data are copied, so a larger reused input buffer still
                // works.
                byte[] gopData = new byte[seqHeader.length + dataLen];
                System.arraycopy(seqHeader, 0, gopData, 0, seqHeader.length);
                System.arraycopy(data, 0, gopData, seqHeader.length, dataLen);
                data = gopData;
                dataLen += seqHeader.length;
            }
            transcoder.sendVideoFrame(data, dataLen, frameType, timestamp, extraTs);
        }
    }

    @Override
    public void pushAudioFrame(byte[] data, int dataLen, long timestamp) {
        if (peer != null) {
        }
    }

    @Override
    public void kickUser(long roomId, String user) {
        if (peer != null) {
            peer.removePlayerManually(roomId, user);
        }
    }

    @Override
    public void setRoomUser(long roomId, String user) {
        if (peer != null) {
            peer.kickout(roomId, user);
        }
    }

    @Override
    public void switchCamera() {
        if (peer != null) {
            peer.refresh();
        }
    }

    /**
     * Builds a config with one sink. Capture uses a fixed 640 by 480 preview with orientation 1
     * and the given camera facing, while fps, audio rate and channels, output size, bitrate limits
     * and audio bitrate all come from the StreamConfig.
     */
    private TranscoderConfigV2 buildTranscoderConfig(StreamConfig roomConfig, int cameraFace) {
        int orientation = 1;
        int previewWidth = 640;
        int previewHeight = 480;
        TranscoderConfigV2.SourceFormat sourceFormat = TranscoderConfigV2.SourceFormat.builder()
                .orientation(orientation)
                .defaultCamera(cameraFace)
                .previewWidth(previewWidth)
                .previewHeight(previewHeight)
                .fps(roomConfig.frameRate)
                .fpsMinPercent(60)
                .iFrameInterval(2)
                .audioSampleRate(roomConfig.audioSampleRate)
                .audioChannelNum(roomConfig.audioChannels)
                .audioElementSize(2)
                .build();
        // A singleton list, so exactly one output stream is configured, sized and rate-limited
        // from roomConfig.
        List<TranscoderConfigV2.SinkFormat> sinkFormats = Collections.singletonList(TranscoderConfigV2.SinkFormat.builder()
                .type(0)
                .outputWidth(roomConfig.videoWidth)
                .outputHeight(roomConfig.videoHeight)
                .bitRate(roomConfig.videoBitrate)
                .bitRateMaxPercent(roomConfig.bitRateMaxPercent)
                .bitRateMinPercent(roomConfig.bitRateMinPercent)
                .maxDelayThreshold(3000)
                .audioEncoderType(12)
                .audioEncodeBitrate(roomConfig.audioBitrate)
                .useJavaAudioEncoder(false)
                .build());

        TranscoderConfigV2 transcoderConfig = TranscoderConfigV2.builder()
                .mode(5)
                .sourceFormat(sourceFormat)
                .sinkFormats(sinkFormats)
                .build();
        return transcoderConfig;
    }

    /**
     * The initial windows come from RoomWindowLayout, and every later window addition or removal
     * is reported to a new WindowListener.
     */
    private PIiRoom.LayoutConfig buildLayoutConfig(Activity activity, ViewGroup rootLayout) {
        PIiRoom.LayoutConfig layoutConfig = PIiRoom.LayoutConfig.builder()
                .activity(activity)
                .rootLayout(rootLayout)
                .initWindows(RoomWindowLayout.createUserWindows(activity))
                .userWindowUpdateListener(new WindowListener())
                .build();
        return layoutConfig;
    }

    /**
     * Keeps windowStore in step with the peer's windows, ignoring the full window, and reports
     * each user's slot and the clamped window count to publishListener.
     */
    class WindowListener implements UserWindowUpdateListener {

        @Override
        public void onWindowAdded(UserWindow window) {
            if (!windowStore.isFullWindow(window)) {
                String peerUid = window.getUid();
                int playerPushTcsMode = peer.getPlayerPushTcsMode(roomId, peerUid);
                int slotIndex = peer.getSlot(roomId, peerUid);
                // The peer's slot is treated as one-based and stored zero-based, so a peer slot of
                // 1 becomes slot 0 in the model.
                slotIndex = slotIndex - 1;
                AppLogger.log(TAG, "yuxin debug tscMode pub:" + playerPushTcsMode + "slotIndex:" + slotIndex + "uid:" + peerUid);
                int top = window.getTop();
                int left = window.getLeft();
                int width = window.getWidth();
                int height = window.getHeight();
                // A push mode of 4 or 8 marks the user as audio-only, so the model's isVideo flag
                // is false for them.
                boolean audioOnly = (playerPushTcsMode == 4)
                        || (playerPushTcsMode == 8);
                // When adjustWindow rearranges the layout, its geometry replaces the geometry
                // reported by this callback, so the stored model matches the window actually
                // shown.
                UserWindow adjsutUserWindow = adjustWindow(peerUid);
                if (adjsutUserWindow != null) {
                    top = adjsutUserWindow.getTop();
                    left = adjsutUserWindow.getLeft();
                    width = adjsutUserWindow.getWidth();
                    height = adjsutUserWindow.getHeight();
                }
                SubWindowManager.SubWindowModel model = new SubWindowManager.SubWindowModel(peerUid, slotIndex, !audioOnly, top, left, width, height);
                windowStore.addSubWindow(model);
                if (publishListener != null) {
                    AppLogger.log(TAG, "yuxin debug test onWindowAdded:" + model.slotIndex + "," + model.uid);
                    publishListener.onSuccessResult(model.slotIndex, model.isVideo, model.uid);
                    // The count is read after the add, so it includes the new window.
                    publishListener.onCodeReceived(RoomWindowLayout.clampWindowCount(windowStore.getSubWindowCount()));
                }
            }
        }

        /**
         * A user removed, remove its uid and values from map
         */
        @Override
        public void onWindowRemoved(UserWindow window) {
            if (!windowStore.isFullWindow(window)) {
                // The model is looked up before removal so the freed slot and uid can still be
                // reported.
                SubWindowManager.SubWindowModel model = windowStore.getSubWindow(window.getUid());
                AppLogger.log(TAG, "发送长短链接，离开窗口事件 : " + model.toString());
                AppLogger.log(TAG, "yuxin debug test onWindowRemoved:" + model.slotIndex + "," + model.uid);
                if (publishListener != null) {
                    publishListener.onMessageCode(model.slotIndex, model.uid);
                }
                // Removal sits between the two notifications, so onMessageCode sees the old model
                // and onCodeReceived sees the reduced count.
                windowStore.removeSubWindow(model.uid);
                if (publishListener != null) {
                    publishListener.onCodeReceived(RoomWindowLayout.clampWindowCount(windowStore.getSubWindowCount()));
                }
            }
        }

        @Override
        public void onWindowMoved(UserWindow src, UserWindow dest) {
        }

        @Override
        public void onWindowClick(View view, String uid) {

        }

        @Override
        public void onWindowLongPress(View view, String uid) {

        }
    }

    /**
     * Acts only when exactly two windows are in use. It finds the given uid's window and compares
     * the slot the peer assigned with the slot windowStore has for that window. On a mismatch it
     * rebuilds three windows: the first used window's uid at origin with width and height -1, the
     * new user at its assigned slot's geometry, and an empty window at its current slot's
     * geometry. It then resets the peer's windows and returns the new user's window; otherwise it
     * returns null.
     */
    private UserWindow adjustWindow(String uid) {
        List<UserWindow> listWindows = peer.getUsedUserWindows();
        int num = listWindows.size();
        if (num == 2) {
            int slotIndex = peer.getSlot(roomId, uid);
            // Same one-based to zero-based conversion as in onWindowAdded, so both slot numbers
            // compare in windowStore's terms.
            slotIndex = slotIndex - 1;
            int index = 0;
            for (; index < num; index++) {
                if (uid.equals(listWindows.get(index).getUid()))
                    break;
            }
            int currentIndex = windowStore.getWindowSlot(listWindows.get(index));
            if (slotIndex != currentIndex) {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                List<UserWindow> userWindows = new ArrayList<>();
                userWindows.add(new UserWindow(0, 0, -1, -1, 0, listWindows.get(0).getUid()));
                SubWindowManager.SubWindowModel model = windowStore.getTopSlotModel(slotIndex);
                // This window is returned so onWindowAdded stores the geometry of the assigned
                // slot rather than the one the peer first used.
                UserWindow topWindow = new UserWindow(model.top, model.left, model.width, model.height, 1, uid);
                userWindows.add(topWindow);
                model = windowStore.getTopSlotModel(currentIndex);
                // The third window carries no uid and takes over the geometry of the slot the user
                // was moved away from.
                userWindows.add(new UserWindow(model.top, model.left, model.width, model.height, 2));
                peer.resetUserWindows(userWindows);
                AppLogger.log("problem", "yuxin debug tscMode pub:resetUserWindows");
                return topWindow;
            }
        }
        return null;
    }

    class PreviewListener implements TranscoderCallbacks.PreviewCallback {

        @Override
        public void onPreviewSizeChanged(int width, int height) {
        }
    }

    /**
     * Turns peer and room events into LiveEventListener and PsiStreamListener calls; several
     * callbacks are only logged.
     */
    class PeerListener implements PIiRoomShared.PeerCallback {

        @Override
        public void onReceivePeerVideoSuccess(long roomId, String uid) {
            AppLogger.log(TAG, "onReceivePeerVideoSuccess: " + roomId + "," + uid);
        }

        @Override
        public void onReceivePeerAudioSuccess(long roomId, String uid) {
            // The time is stamped on every audio success, but onUserEvent is sent only for uids
            // that already have a sub-window model, carrying that model's video flag and slot.
            lastAudioTime = System.currentTimeMillis();
            SubWindowManager.SubWindowModel model = windowStore.getSubWindow(uid);
            if ((publishListener != null) && (model != null)) {
                publishListener.onUserEvent(lastAudioTime, uid, model.isVideo, model.slotIndex);
            }
            AppLogger.log(TAG, "onReceivePeerAudioSuccess: " + roomId + "," + uid);
        }

        @Override
        public void onTranscoderCreated() {
        }

        @Override
        public void onIAEvent(long roomId, String event, String message) {
            AppLogger.log(TAG, "onIAEvent: " + roomId + "," + event + "," + message);
        }

        @Override
        public void onPeerLeft(long roomId, String uid) {
            if (publishListener != null) {
                // Only the uid of the departed peer is passed on.
                publishListener.onPlainInfo(uid);
            }
            AppLogger.log(TAG, "onPeerLeft: " + roomId + "," + uid);
        }

        @Override
        public void onLeftiRoom(long roomId) {
            // Marks the publisher idle again, so a later error 10000 will be reported.
            idle = true;
            AppLogger.log(TAG, "onLeftiRoom: " + roomId);
        }

        @Override
        public void onJoinediRoom(long roomId) {
        }

        @Override
        public void onLeftAlliRoom() {
            AppLogger.log(TAG, "onLeftAlliRoom");
            if (publishListener != null) {
                // Leaving every room is reported to the listener as a stop.
                publishListener.onStop();
            }
        }

        @Override
        public void onMessageOutput(long roomId, String userId, String message) {
            AppLogger.log(TAG, "onMessageOutput: " + roomId + "," + userId + "," + message);
            if (messageListener != null) {
                // Messages from other users go to the stream listener, with true as the last
                // argument.
                messageListener.onLiveEvent(roomId, userId, message, true);
            }
        }

        @Override
        public void onError(int code, String message) {
            AppLogger.log(TAG, "onError: " + code + "," + message);
            // Maps peer error codes one to one onto listener codes. For example, 1001 becomes 105,
            // 1104 becomes 110 and 2000 becomes 100. Codes not listed are only logged.
            switch (code) {
                case 1001:
                    if (publishListener != null) {
                        publishListener.onCode(105);
                    }
                    break;
                case 1002:
                    if (publishListener != null) {
                        publishListener.onCode(106);
                    }
                    break;
                case 1101:
                    if (publishListener != null) {
                        publishListener.onCode(107);
                    }
                    break;
                case 1102:
                    if (publishListener != null) {
                        publishListener.onCode(108);
                    }
                    break;
                case 1103:
                    if (publishListener != null) {
                        publishListener.onCode(109);
                    }
                    break;
                case 1104:
                    if (publishListener != null) {
                        publishListener.onCode(110);
                    }
                    break;
                case 2000:
                    if (publishListener != null) {
                        publishListener.onCode(100);
                    }
                    break;
                case 2004:
                    if (publishListener != null) {
                        publishListener.onCode(111);
                    }
                    break;
                case 2010:
                    if (publishListener != null) {
                        publishListener.onCode(102);
                    }
                    break;
                case 2011:
                    if (publishListener != null) {
                        publishListener.onCode(103);
                    }
                    break;
                case 2012:
                    if (publishListener != null) {
                        publishListener.onCode(104);
                    }
                    break;
                case 10000:
                    // Error 10000 is passed on only while idle, that is, before the first push
                    // success or after the room has been left.
                    if (publishListener != null && idle) {
                        publishListener.onCode(112);
                    }
                    break;
                case 10001:
                    if (publishListener != null) {
                        publishListener.onCode(113);
                    }
                    break;
            }
        }

        @Override
        public void onAecStatusChanged(boolean isEnabled) {
            AppLogger.log(TAG, "onAecStatusChanged: " + isEnabled);
        }

        @Override
        public void onReceiveAppPrivateData(String data) {
        }

        @Override
        public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice device) {
            AppLogger.log(TAG, "onAudioDeviceChanged");
        }

        @Override
        public void oniRoomDestroyed(long roomId) {
            AppLogger.log(TAG, "oniRoomDestroyed: " + roomId);
            if (publishListener != null) {
                // Destruction of the room is reported as status 0 with an empty message.
                publishListener.onStatusMessage(0, "");
            }
        }
    }

    /**
     * Carries encoder feedback from the transcoder back to the capture side through the scheduler.
     */
    class EncoderListener implements TranscoderCallbacks.VideoEncoderEvents {

        @Override
        public void requestKeyFrame() {
            AppLogger.log(TAG, "requestKeyFrame");
            scheduler.forceGenKeyFrame();
        }

        @Override
        public void changeBitRate(final int bitrate) {
            AppLogger.log(TAG, "changeBitRate: " + bitrate);
            // The requested bitrate is scaled by 1000 before reaching the scheduler, so 800
            // becomes 800000. The other three arguments are -1, the same value changeFps passes
            // for bitrate.
            scheduler.hotConfig(bitrate * 1000, -1, -1, -1);
            // The listener is notified on the handler's thread. currentBitrate only advances when
            // a listener is set, so without one the old value is kept for the next onPair.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (publishListener != null) {
                        publishListener.onPair(currentBitrate, bitrate);
                        currentBitrate = bitrate;
                    }
                }
            });
        }

        @Override
        public void changeFps(int fps) {
            AppLogger.log(TAG, "changeFps: " + fps);
            // Only the frame rate is passed to the scheduler, with -1 in the other three
            // positions.
            scheduler.hotConfig(-1, fps, -1, -1);
        }
    }

    /**
     * Each instance has its own firstPush flag, and isPublishing creates a new instance on every
     * call.
     */
    class StatusListener implements TranscoderCallbacks.StatusCallback {
        boolean firstPush = true;

        @Override
        public void onStreamingEvent(int pslId, int event) {
            AppLogger.log(TAG, "onStreamingEvent - pslId:" + pslId + ", event:" + event);
            if (publishListener != null) {
                switch (event) {
                    case 2000:
                        AppLogger.log(TAG, "PS_STREAMING_EVENT_PUSH_SUCCESS");
                        // Later push success events still clear idle and send onTripleInfo, but
                        // onStart fires only once for this listener.
                        if (firstPush) {
                            publishListener.onStart();
                            firstPush = false;
                        }
                        // Any push success clears idle, which keeps error 10000 from the listener
                        // until the room is left.
                        idle = false;
                        // A failure inside the listener's onTripleInfo is caught and printed, so
                        // it does not escape the transcoder callback.
                        try {
                            publishListener.onTripleInfo("psiroom", "", "");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        @Override
        public void onCaptureStatusChanged(int pslId, int captureStatus) {
            AppLogger.log(TAG, "onCaptureStatusChanged - pslId:" + pslId + ", captureStatus:" + captureStatus);
            if (publishListener != null) {
                // Capture statuses 31, 32 and -1 map to 116, 115 and 117, matching the names in
                // the logs; other statuses are ignored.
                switch (captureStatus) {
                    case 31:
                        AppLogger.log(TAG, "PSL_STATUS_NO_VIDEO_DATA");
                        publishListener.onCode(116);
                        break;
                    case 32:
                        AppLogger.log(TAG, "PSL_STATUS_NO_AUDIO_DATA");
                        publishListener.onCode(115);
                        break;
                    case -1:
                        AppLogger.log(TAG, "PSL_STATUS_NO_AUDIO_AND_VIDEO_DATA");
                        publishListener.onCode(117);
                        break;
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(int pslId, int networkStatus) {
            AppLogger.log(TAG, "onNetworkStatusChanged - pslId:" + pslId + ", networkStatus:" + networkStatus);
        }

        @Override
        public void onDelayTooLarge(int pslId, int delayMs) {
            AppLogger.log(TAG, "onDelayTooLarge - pslId:" + pslId + ", delayMs:" + delayMs);
        }
    }

    class ErrorListener implements TranscoderCallbacks.ErrorCallback {

        /**
         * Fatal transcoder errors are only logged here and are not passed to publishListener.
         */
        @Override
        public void onFatalError2(int errorCode) {
            AppLogger.log(TAG, "onFatalError2: " + errorCode);
        }
    }
}
