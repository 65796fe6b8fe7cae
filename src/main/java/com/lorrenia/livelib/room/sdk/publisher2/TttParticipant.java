/*
 * Publishes into a real-time channel for a live room and reflects the room's layout on screen. The
 * constructor builds and configures the engine, joins the channel named by the room id, and
 * renders the remote stream whose uid equals the room id full screen. pushVideoFrame and
 * pushAudioData feed encoded frames and the stored header to the engine. EngineEventHandler turns
 * engine callbacks into LiveStatusListener calls; SEI messages carry the list of positions that
 * adds and removes small windows through the shared SubWindowManager. getStreamer (or
 * setStatusListener(null)) leaves the channel, clears every window but the creator's and returns
 * the TripleCastViewer, so watching can resume.
 */
package com.lorrenia.livelib.room.sdk.publisher2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.UriExtKt;
import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.PositionTrack;
import com.lorrenia.livelib.bean.SeiPosition;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveStatusListener;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.livelib.room.sdk.RoomWindowLayout;
import com.lorrenia.livelib.room.sdk.StreamConfig;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.bribetix.bean.ConfVideoFrame;
import com.bribetix.bean.LocalAudioStats;
import com.bribetix.bean.LocalVideoStats;
import com.bribetix.bean.RemoteAudioStats;
import com.bribetix.bean.RemoteVideoStats;
import com.bribetix.bean.RtcStats;
import com.bribetix.library.Constants;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TttParticipant implements MediaEncoder2 {
    private TTTRtcEngine engine;
    private SurfaceView rendererView;
    private Context appContext;
    private ViewGroup rootLayout;
    private long roomId;
    private boolean stopRequested = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * postToMain runs work on that thread.
     */
    protected Handler handler = new Handler();
    private StreamConfig streamConfig;
    private LiveStatusListener statusListener;
    private SMRecordingPreviewScheduler previewScheduler;
    /**
     * Keyed by uid; the creator's window is added first (index -1) and is skipped by every removal
     * loop, so it lasts for the object's life.
     */
    private SubWindowManager subWindowManager;
    private String userId;
    private String creatorUid;
    private LiveModel liveModel;
    private boolean isVideo;
    /**
     * Set by pushAudioData; it must be set before the first type-42 video frame, because that copy
     * reads its length.
     */
    private byte[] sequenceHeader;
    /**
     * Returned by getStreamer so the caller can go back to watching.
     */
    private TripleCastViewer tttViewer;



    public TttParticipant(TripleCastViewer tttViewer, Context context, ViewGroup rootLayout, StreamConfig streamConfig, String userId, long roomId, LiveModel liveModel, LiveStatusListener liveStreamListener, boolean isVideo) {
        this.tttViewer = tttViewer;
        this.streamConfig = streamConfig;
        // Throws if liveModel or its creator is null, before any engine work starts.
        creatorUid = liveModel.creator.getUid();
        this.liveModel = liveModel;
        this.roomId = roomId;
        this.userId = userId;
        appContext = context.getApplicationContext();
        statusListener = liveStreamListener;
        this.rootLayout = rootLayout;
        this.isVideo = isVideo;
        // The creator's entry goes in before any SEI arrives, so the window counts compared in
        // parseSei include it.
        subWindowManager = new SubWindowManager(context, creatorUid);
        SubWindowManager.SubWindowModel subWindowModel = new SubWindowManager.SubWindowModel(creatorUid, -1, true);
        subWindowManager.addSubWindow(subWindowModel);
        TTTRtcEngineEventHandler eventHandler = new EngineEventHandler();
        final String appKey = "YOUR_TTT_APP_ID";
        // The event handler is registered at creation, so callbacks may start before this
        // constructor finishes.
        this.engine = TTTRtcEngine.create(appContext, appKey, eventHandler, 5);
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(2, null);
        engine.enableVideo();
        // Fixed publisher settings: 350000 bit/s at 24 fps; onChangeEncParam later adjusts only
        // the preview scheduler, not this configuration.
        PublisherConfiguration config = new PublisherConfiguration();
        config.setCountry(UserAccount.UserAccountHelper.getCountryCode());
        config.setBiteRate(350000);
        config.setFpsNum(24);
        engine.configPublisher(config);
        // isVideo comes from TripleCastViewer: true for getEncoder, false for getBackupEncoder.
        if (!isVideo) {
            engine.muteLocalVideoStream(true);
        } else {
            engine.muteLocalVideoStream(false);
        }
        engine.enableAudio();
        // The room id becomes the channel name as a decimal string, and the user id string is
        // converted to a numeric uid.
        engine.joinChannel("", roomId + "", StringUtils.toLong(userId));
        rendererView = engine.CreateRendererView(context);
        // Unlike the small windows, this view is not a media overlay, so the windows added later
        // draw above it.
        rendererView.setZOrderMediaOverlay(false);
        rendererView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binds the full-screen view to the remote uid equal to roomId, the same uid that
        // onFirstRemoteVideoFrame checks before reporting onConnected.
        engine.setupRemoteVideo(new VideoCanvas(roomId, 1, rendererView));
        // Index 0 puts the main stream beneath the other children; small windows are inserted at
        // index 1, just above it.
        rootLayout.addView(rendererView, 0);
    }

    @Override
    public boolean isStarted() {
        // Always reports not started.
        return false;
    }

    @Override
    public void pushVideoFrame(byte[] data, int len, int type, long timestamp, long realTimestamp) {
        // frame type 42 is sent with the sequence header in front of it
        if (type == 42) {
            // The buffer holds exactly header plus frame, so the whole array passed below matches
            // the updated len.
            final byte[] buffer = new byte[sequenceHeader.length + len];
            System.arraycopy(sequenceHeader, 0, buffer, 0, sequenceHeader.length);
            System.arraycopy(data, 0, buffer, sequenceHeader.length, len);
            len += sequenceHeader.length;
            type = 0;
            data = buffer;
        } else if (type == 41){
            type = 1;
        } else {
            return;
        }
        engine.pushH264Datas(data, type, 176, 320);
    }

    @Override
    public void pushAudioFrame(byte[] data, int len, long timeStamp) {
    }

    @Override
    public void pushAudioData(byte[] audioSpecificConfig) {
        // Only stores the header; it is prepended to later type-42 frames.
        sequenceHeader = audioSpecificConfig;
    }

    @Override
    public void setPreviewScheduler(SMRecordingPreviewScheduler scheduler) {
        this.previewScheduler = scheduler;
    }

    @Override
    public LiveRoomSession getStreamer() {
        // Hides the current user's own window first, then reports the user id through onInfo.
        SubWindowManager.SubWindowModel subWindow = subWindowManager.getSubWindow(userId);
        if (subWindow != null && subWindow.surfaceView != null) {
            subWindow.surfaceView.setVisibility(View.GONE);
        }
        if (statusListener != null) {
            statusListener.onInfo(userId);
        }
        engine.leaveChannel();
        // The event handler is cleared right after leaving, so the participant stops driving the
        // listener for later engine events.
        engine.setTTTRtcEngineEventHandler(null);
        rootLayout.removeView(rendererView);
        // The creator's uid is left out of this list, so only guest windows are removed; each
        // removal is posted to the handler.
        ArrayList<String> uids = new ArrayList<>();
        for (String subKey : subWindowManager.getUids()) {
            if (subKey != null && subKey.equals(creatorUid)) {
                continue;
            }
            uids.add(subKey);
        }
        for (String id : uids) {
            removeUserWindow(id);
        }
        // The caller gets the viewer back and can resume watching with release.
        return tttViewer;
    }

    @Override
    public void release() {
    }

    @Override
    public void setStatusListener(LiveStatusListener listener) {
        statusListener = listener;
        // A null listener tears the session down; onInfo is skipped then, because statusListener
        // is already null.
        if (listener == null) {
            getStreamer();
        }
    }

    private void removeUserWindow(String uid) {
        final SubWindowManager.SubWindowModel subWindow = subWindowManager.getSubWindow(uid);
        // The runnable runs later on the handler thread, so the window and listener are read at
        // that time, not now.
        if (subWindow != null && rootLayout != null) {
            postToMain(() -> {
                if (subWindow != null) {
                    if (subWindow.surfaceView != null) {
                        subWindow.surfaceView.setVisibility(View.GONE);
                        rootLayout.removeView(subWindow.surfaceView);
                        subWindow.surfaceView = null;
                    }
                    if (statusListener != null) {
                        // Reports the window's slot index and uid as it goes, for audio-only
                        // windows too, which have no surface.
                        statusListener.onErrorMessage(subWindow.index, subWindow.uid);
                    }
                }
                // The entry is removed even when it had no surface, so the window count used in
                // parseSei drops by one.
                subWindowManager.removeSubWindow(uid);
            });
        }

    }

    public void postToMain(Runnable run) {
        handler.post(run);
    }

    class EngineEventHandler extends TTTRtcEngineEventHandler {

        // maps engine error codes to the listener's retry codes
        @Override
        public void onError(int error) {
            LogUtils2.info("TTTParticipant", "onError:" + error);
            switch (error) {

                case 1:
                    if (statusListener != null) {
                        statusListener.onRetry(211);
                    }
                    break;

                case 2:
                    if (statusListener != null) {
                        statusListener.onRetry(212);
                    }
                    break;

                case 4:
                    if (statusListener != null) {
                        statusListener.onRetry(213);
                    }
                    break;

                case 6:
                    if (statusListener != null) {
                        statusListener.onRetry(214);
                    }
                    break;

                case 201:
                    // onPublishStarted is queued to the handler, but onRetry below is called
                    // straight away on the callback thread; cases 201 to 207 repeat this pattern
                    // with their own code.
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(201);
                    }
                    break;
                case 202:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(202);
                    }
                    break;
                case 203:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(203);
                    }
                    break;
                case 204:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(204);
                    }
                    break;
                case 205:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(205);
                    }
                    break;
                case 206:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(206);
                    }
                    break;
                case 207:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(207);
                    }
                    break;
                case 213:
                    postToMain(() -> {
                        if (statusListener != null) {
                            statusListener.onPublishStarted();
                        }
                    });
                    if (statusListener != null) {
                        statusListener.onRetry(215);
                    }
                    break;



                default:
                    break;
            }
            super.onError(error);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
        }

        @Override
        public void onJoinChannelSuccess(String channel, long uid) {
            super.onJoinChannelSuccess(channel, uid);
        }

        @Override
        public void onUserJoined(long nUserId, int identity, boolean mIsEnableVideo) {
            super.onUserJoined(nUserId, identity, mIsEnableVideo);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height) {
            super.onFirstLocalVideoFrame(width, height);
        }

        @Override
        public void onFirstRemoteVideoFrame(long uid, int width, int height) {
            // Only the stream shown in the full-screen view counts as connected; first frames from
            // guests are ignored here.
            if (uid == roomId) {
                if (statusListener != null) {
                    statusListener.onConnected();
                }
            }

            super.onFirstRemoteVideoFrame(uid, width, height);
        }

        @Override
        public void onFirstRemoteVideoDecoded(long uid, int width, int height) {
            super.onFirstRemoteVideoDecoded(uid, width, height);
        }

        @Override
        public void onRemoteVideoDecoded(long uid, ConfVideoFrame mFrame) {
            super.onRemoteVideoDecoded(uid, mFrame);
        }

        @Override
        public void onUserOffline(long nUserId, int reason) {
            super.onUserOffline(nUserId, reason);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onCameraReady() {
            super.onCameraReady();
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            // The guest removals are posted again from inside this runnable, so onClosed reaches
            // the listener before those windows are actually removed.
            postToMain(() -> {
                ArrayList<String> uids = new ArrayList<>();
                for (String subKey : subWindowManager.getUids()) {
                    if (subKey != null && subKey.equals(creatorUid)) {
                        continue;
                    }
                    uids.add(subKey);
                }
                for (String id : uids) {
                    removeUserWindow(id);
                }

                if (statusListener != null) {
                    statusListener.onClosed();
                }
            });

        }

        @Override
        public void onAudioVolumeIndication(long nUserID, int audioLevel, int audioLevelFullRange) {
            super.onAudioVolumeIndication(nUserID, audioLevel, audioLevelFullRange);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onSetSEI(String sei) {
            LogUtils2.info("TTTParticipant", "sei is:" + sei);
            super.onSetSEI(sei);
            // Any failure while parsing or updating windows is caught here, logged and shown as a
            // generic error toast, so the engine callback never throws.
            try {
                parseSei(sei);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtilsKt.showLongToastResId(R.string.tip_unknown_error);
            }
        }

        private void parseSei(String sei) throws Exception {
            if(!TextUtils.isEmpty(sei)) {
                PositionTrack seiBean = JsonUtils.fromJson(sei, PositionTrack.class);
                Set<String> uidSet = new HashSet<>();
                if (null != seiBean) {
                    if (null != seiBean.getPos()) {

                        for (SeiPosition posBean : seiBean.getPos()) {
                            if (posBean != null) {
                                uidSet.add(posBean.getId());
                            }
                        }

                        // The counts include the creator's entry; example: creator plus two guests
                        // makes 3, so an SEI listing 3 positions changes nothing.
                        if (subWindowManager.getSubWindowCount() == seiBean.getPos().size()) {
                            // 保持不变, 直接返回
                            return;
                        } else if (subWindowManager.getSubWindowCount() > seiBean.getPos().size()) {
                            // 少了删除窗口
                            removeStaleWindows(uidSet);
                            if (statusListener != null) {
                                // Example: 4 positions give clampWindowCount(3) and an empty list
                                // gives clampWindowCount(0); at most one window is removed per
                                // SEI, so a larger drop takes several messages to settle.
                                statusListener.onError(RoomWindowLayout.clampWindowCount(seiBean.getPos().size() == 0 ? 0 : seiBean.getPos().size() - 1));
                            }
                        } else if (subWindowManager.getSubWindowCount() < seiBean.getPos().size()) {
                            // 多了加窗口
                            if (statusListener != null) {
                                statusListener.onError(RoomWindowLayout.clampWindowCount(seiBean.getPos().size() == 0 ? 0 : seiBean.getPos().size() - 1));
                            }
                            // Only ids without a window get one, using the slot index and video
                            // flag from the SEI; null entries and empty ids are skipped.
                            for (SeiPosition posBean : seiBean.getPos()) {
                                if (posBean == null || TextUtils.isEmpty(posBean.getId())) {
                                    continue;
                                }
                                if (!subWindowManager.hasSubWindow(posBean.getId())) {
                                    SubWindowManager.SubWindowModel subWindowModel = new SubWindowManager.SubWindowModel(posBean.getId(), posBean.getSlotIndex(), posBean.getVideo());
                                    subWindowManager.addSubWindow(subWindowModel);
                                    attachWindow(posBean.getId(), subWindowModel);
                                }
                            }
                        }
                    }
                }
            }
        }

        private void removeStaleWindows(Set<String> uidSet) {
            if(subWindowManager != null) {
                // pickUid chooses a single uid from the manager's entries using the SEI's id set;
                // null means there is nothing to remove.
                String uid = subWindowManager.pickUid(uidSet, false);
                if(uid != null) {
                    removeUserWindow(uid);
                }
            }
        }

        @Override
        public void onChangeEncParam(int bit_rate, int fps) {
            super.onChangeEncParam(bit_rate, fps);
            if (previewScheduler != null) {
                // Floors both values before updating the preview; example: 120000 and 8 become
                // hotConfig(150000, 10, -1, -1).
                if(bit_rate < 150000) {
                    bit_rate = 150000;
                }
                if(fps < 10) {
                    fps = 10;
                }
                previewScheduler.hotConfig(bit_rate, fps, -1, -1);
            }
        }

        private void attachWindow(String uid, SubWindowManager.SubWindowModel subWindow) {
            // The creator is already shown full screen, so no small window is made for it.
            if (uid.equals(creatorUid) || TextUtils.isEmpty(uid)) {
                return;
            }
            SubWindowManager.WindowRect cRect = subWindowManager.getSmallWindowRectBottom(subWindow.index);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cRect.width, cRect.height);
            // The right margin fills the rest of the row; example: screen width 1080, left 700 and
            // width 300 give a right margin of 80.
            int right = subWindowManager.getScreenWidth() - cRect.left - cRect.width;
            lp.setMargins(cRect.left, cRect.top, right, 0);

            if (statusListener != null) {
                // Reported before any view exists and also for audio-only windows, which never get
                // a surface.
                statusListener.onResult(subWindow.index, subWindow.isVideo, subWindow.uid);
            }
            if (subWindow.isVideo) {
                // The current user sees their own camera preview from the scheduler rather than a
                // remote stream; nothing is shown if no scheduler has been set.
                if (UserManager.INSTANCE.getCurrentUserId().equals(uid)) {
                    if (previewScheduler != null) {
                        final SMRecordingPreviewView surfaceView = previewScheduler.getPreviewView();
                        if (surfaceView != null) {
                            surfaceView.setLayoutParams(lp);
                            surfaceView.setZOrderMediaOverlay(true);
                            postToMain(() -> {
                                if (rootLayout != null && surfaceView != null) {
                                    // Added at index 1, over the full-screen renderer; the add is
                                    // posted, while surfaceView is stored at once below.
                                    rootLayout.addView(surfaceView, 1);
                                }
                            });
                        }
                        subWindow.surfaceView = surfaceView;
                    }
                } else {
                    if (engine != null && appContext != null) {
                        final SurfaceView surfaceView = engine.CreateRendererView(appContext);
                        if (surfaceView != null) {
                            surfaceView.setZOrderMediaOverlay(true);
                            surfaceView.setLayoutParams(lp);
                            // Guest uids are strings; toLongOrZero turns them into the numeric uid
                            // that the engine binds.
                            engine.setupRemoteVideo(new VideoCanvas(UriExtKt.toLongOrZero(uid), 1, surfaceView));
                            postToMain(() -> {
                                if (rootLayout != null && surfaceView != null) {
                                    rootLayout.addView(surfaceView, 1);
                                }
                            });
                        }
                        subWindow.surfaceView = surfaceView;
                    }
                }
            }
        }

        @Override
        public void onVideoStopped() {
            super.onVideoStopped();
        }

        @Override
        public void OnChatMessageSent(String sSeqID, int error) {
            super.OnChatMessageSent(sSeqID, error);
        }

        @Override
        public void OnChatMessageRecived(long nSrcUserID, int type, String sSeqID, String strData) {
            super.OnChatMessageRecived(nSrcUserID, type, sSeqID, strData);
        }

        @Override
        public void onPlayChatAudioCompletion() {
            super.onPlayChatAudioCompletion();
        }

        @Override
        public void onUserEnableVideo(long uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
        }

        @Override
        public void onRequestChannelKey() {
            super.onRequestChannelKey();
        }

        @Override
        public void onUserRoleChanged(long userID, int role) {
            super.onUserRoleChanged(userID, role);
        }

        @Override
        public void onScreenRecordTime(int mRecordTime) {
            super.onScreenRecordTime(mRecordTime);
        }

        @Override
        public void onUserMuteAudio(long uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onSpeechRecognized(String s) {
            super.onSpeechRecognized(s);
        }

        @Override
        public void reportH264SeiContent(String sei_content, long source) {
            super.reportH264SeiContent(sei_content, source);
        }

        @Override
        public void onIJKAudioVolumeIndication(long source, int vol) {
            super.onIJKAudioVolumeIndication(source, vol);
        }

        @Override
        public void reportRTMPSending() {
            // Runs on the callback thread without posting: onClosed, then onReconnecting, then
            // onUserJoined with the current time and the current user's slot if the user has a
            // window.
            super.reportRTMPSending();
            if (statusListener != null) {
                statusListener.onClosed();
            }
            if (statusListener != null) {
                statusListener.onReconnecting();
                final long pushStartTime = System.currentTimeMillis();
                if (subWindowManager != null) {
                    final SubWindowManager.SubWindowModel subWindowModel = subWindowManager.getSubWindow(UserManager.INSTANCE
                            .getCurrentUserId());
                    if (subWindowModel != null) {
                        statusListener.onUserJoined(pushStartTime, subWindowModel.uid, subWindowModel.isVideo, subWindowModel.index);
                    }
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            super.onBufferingEnd();
            LogUtils2.debug("TTTParticipant", "3T===:onBufferingEnd");
            // The end of buffering is reported as onClosed, queued to the handler thread.
            postToMain(() -> {
                if (statusListener != null) {
                    statusListener.onClosed();
                }
            });
        }

        @Override
        public void onBufferingStart() {
            super.onBufferingStart();
            LogUtils2.debug("TTTParticipant", "3T===:onBufferingStart");
            // The start of buffering is reported as onPublishStopped, queued to the handler
            // thread.
            postToMain(() -> {
                if (statusListener != null) {
                    statusListener.onPublishStopped();
                }
            });
        }

        @Override
        public void onFirstRemoteAudioDecoded(long uid) {
            super.onFirstRemoteAudioDecoded(uid);
        }
    }
}
