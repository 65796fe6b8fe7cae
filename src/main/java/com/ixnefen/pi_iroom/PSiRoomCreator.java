/*
 * Runs the creator side of an iRoom. configure builds the audio router, the drag window layout and
 * the camera transcoder; createiRoom derives the push, link and encrypted URLs from the room id;
 * and startPush begins streaming and publishes the peer list. Peers and players sit in two
 * uid-keyed maps guarded by this object's monitor, and each kicked-out peer goes through
 * removePeer, which also frees its slot and moves focus back to the creator. A one-second timer
 * task, started by resumePlayers and stopped by pausePlayers or shutdown, kicks out stalled
 * participants and moves the state machine between push states according to delay and bitrate.
 * shutdown stops the task, the audio routing and the transcoder, and releases every player before
 * it announces the end of the room through the callback.
 */
package com.ixnefen.pi_iroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ixnefen.pi_iroom.api.PlayerWindowManager;
import com.ixnefen.pi_iroom.audio.AudioRouter;
import com.ixnefen.pi_iroom.impl.PsLogger;
import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowManager;
import com.ixnefen.pi_iroom.window.WindowUpdater;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfig;
import com.ixnefen.transcoder.consumer.MediaCodecConsumerFactory;
import com.ixnefen.transcoder.consumer.PreviewConsumerFactory;
import com.ixnefen.transcoder.consumer.PrimaryConsumerFactory;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.producer.CameraProducerFactory;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.ixnefen.transcoder.utils.ThreadedCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

/**
 * the iRoom creator basically does the following:
 * -. push stream
 * -. publish stream info out-side
 * -. add renderer for itself and participants
 * -. check push & receive quality
 */
public class PSiRoomCreator implements View.OnClickListener, PSiRoomBasePlayer.PlayerCallback {

    private final String creatorUid;
    private final PSiRoom.CreatorCallback callback;

    /**
     * Indexed by a PeerInfo slot. Index 0 starts false and indexes 1 to 8 start true, and
     * releaseSlot writes true only to indexes 1 to 8.
     */
    private final boolean[] slotOccupied = {false, true, true, true, true, true, true, true, true};
    private final Map<String, PeerPlayer> players = new HashMap<>();
    /**
     * Holds the creator's entry from createiRoom plus the participants, so a size of 1 in
     * notifyPeersUpdate means no participant.
     */
    private final Map<String, PeerInfo> peers = new HashMap<>();

    /**
     * A single timer thread runs checkState; shutdown cancels it for good.
     */
    private final Timer timer = new Timer();

    private final StateMachine stateMachine;
    /**
     * Written by the audio route listener and read by updateAec; it stays on the speakerphone
     * until the router reports a route.
     */
    private volatile AudioRouter.AudioRoute audioDevice = AudioRouter.AudioRoute.SPEAKER_PHONE;
    /**
     * Counts consecutive seconds of poor push quality; reaching PSiRoom.pushWarningTimeout moves
     * the state from 12 to 14.
     */
    private int lowQualityCount = 0;
    /**
     * Counts consecutive poor seconds while in state 14; exceeding PSiRoom.pushFailTimeout
     * destroys the room.
     */
    private int stallCount = 0;
    private TimerTask stateCheckTask;
    private long roomId = 0;
    private String focusedUid;
    /**
     * Only a non-zero value turns on the idle check in onResume.
     */
    private long pauseTimestamp = 0;

    private String pushUrl;
    private PSiRoom.Config roomConfig;
    private TranscoderConfig transcoderConfig;

    private Activity activity;
    private DragLayout windowLayout;
    private PlayerWindowManager apiClient;
    private UserWindowManager windowManager;
    private Transcoder transcoder;
    private AudioRouter audioRouter;

    /**
     * Set first in shutdown so that startStateCheck does not schedule on the cancelled timer.
     */
    private boolean destroyed;

    /**
     * A no-op completion handed to transcoder.destroy; nothing here reacts to it.
     */
    public static final Action0 DEFUSED = new Action0() {
        @Override
        public void call() {
        }
    };

    public PSiRoomCreator(final String creatorUid, final PSiRoom.CreatorCallback callback) {
        this.creatorUid = creatorUid;
        this.focusedUid = this.creatorUid;
        // Every callback call goes through the wrapper built by ThreadedCallbacks.create, not
        // through the caller's object directly.
        this.callback = ThreadedCallbacks.create(PSiRoom.CreatorCallback.class, callback);
        this.stateMachine = new StateMachine(this);
    }

    /**
     * set all kinds of parameters
     * -. 设置相关参数
     */
    public void configure(PSiRoom.Config roomConfig,
                          TranscoderConfig transcoderConfig,
                          PSiRoom.LayoutConfig layoutConfig,
                          TranscoderCallbacks.PreviewCallback previewCallback) {
        // Delegates to the full overload with a PreviewConsumerFactory built on the layout's
        // activity.
        PSiRoomCreator.this.configure(roomConfig, transcoderConfig, layoutConfig,
                new PreviewConsumerFactory(layoutConfig.activity()), previewCallback);
    }

    public void configure(PSiRoom.Config roomConfig,
                          TranscoderConfig transcoderConfig,
                          PSiRoom.LayoutConfig layoutConfig,
                          PrimaryConsumerFactory consumerFactory,
                          TranscoderCallbacks.PreviewCallback previewCallback) {
        PSLog.s("PSiRoomCreator", "configure:\n" + roomConfig + ",\n" + transcoderConfig
                + ",\n" + layoutConfig);

        // device supported?
        boolean audioPushSupported = Utils.supportAudioPushStream(layoutConfig.activity());
        boolean videoPushSupported = Utils.supportPushStream(layoutConfig.activity());
        // The device must support video push when the room pushes video, and audio push otherwise.
        // If it does not, IllegalStateException is thrown before any field is set.
        boolean mediaCheckBypassed = (roomConfig.pushVideo() && videoPushSupported)
                || (!roomConfig.pushVideo() && audioPushSupported);
        if (!mediaCheckBypassed) {
            PSLog.e("PSiRoomCreator", "Device not support as creator: " + DeviceUtil.getDeviceId());
            throw new IllegalStateException("device not supported");
        }
        this.roomConfig = roomConfig;
        PSiRoom.applyConfig(this.roomConfig);

        // 解析 layoutConfig
        this.activity = layoutConfig.activity();

        // The router must exist before setupAudioManager runs, because that method starts it
        // unless the config disables audio management.
        this.audioRouter = AudioRouter.create(this.activity);
        setupAudioManager();

        this.apiClient = new PlayerWindowManagerImpl();
        this.windowManager = new UserWindowManager(
                PsLogger.getInstance(),
                layoutConfig.userWindowUpdateListener(), this.apiClient, null);
        this.windowLayout = new DragLayout(this.activity, this.windowManager,
                15, ViewConfiguration.getLongPressTimeout(), false);
        // The manager and the layout refer to each other, so the layout is handed back as soon as
        // it is built and before the initial windows are set.
        this.windowManager.setLayout(this.windowLayout);
        this.windowManager.setInitWindows(layoutConfig.initWindows());
        windowLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the window layout beneath the root's existing children.
        layoutConfig.rootLayout().addView(windowLayout, 0);

        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        this.transcoderConfig = transcoderConfig;

        // The display rotation read at configure time is passed to the transcoder here.
        this.transcoder = Transcoder.getTranscoder(rotation, this.windowLayout,
                this.transcoderConfig.toV2(),
                new CameraProducerFactory(),
                consumerFactory,
                new MediaCodecConsumerFactory(activity));

        View previewWindow = this.transcoder.getViewContainer();
        // onClick looks for a UserWindow tag, so a click on this view reports the creator's uid if
        // this listener is attached to it.
        previewWindow.setTag(this.windowManager.requestWindow(this.creatorUid, false));
        this.transcoder.addPreviewCallback(previewCallback);
    }

    @Override
    public void onClick(View view) {
        // Views without a UserWindow tag are ignored.
        if (view.getTag() instanceof UserWindow) {
            UserWindow uw = (UserWindow) view.getTag();
            this.callback.onUserWindowClicked(view, uw.getUid());
        }
    }

    /**
     * @return iRoom id
     */
    @SuppressLint("DefaultLocale")
    public long createiRoom(long roomId) {
        // Must run after configure, because the URLs come from roomConfig; a second call replaces
        // the creator's peer entry.
        this.roomId = roomId;
        PSLog.s("PSiRoomCreator", "createiRoom " + this.roomId);

        // 设置推流地址
        this.pushUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s",
                this.roomConfig.pushBaseUrl(), String.valueOf(this.roomId), this.roomConfig.pushMainUrlParam());
        // 设置拉取连麦流地址
        String linkUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s",
                this.roomConfig.linkBaseUrl(), String.valueOf(this.roomId), this.roomConfig.linkMainUrlParam());
        // 设置拉取加密流地址
        String encUrl = String.format(Locale.ENGLISH, "%s/mlinkm/%s?%s",
                this.roomConfig.encBaseUrl(), String.valueOf(this.roomId), this.roomConfig.encMainUrlParam());

        // notifyPeersUpdate reads this entry to publish the creator's link and encrypted URLs.
        PeerInfo p = new PeerInfo(this.creatorUid, 0, this.pushUrl, linkUrl, encUrl);
        this.peers.put(this.creatorUid, p);
        return this.roomId;
    }

    /**
     * 真正开始推流
     */
    public void startPush() {
        PSLog.s("PSiRoomCreator", "startPush");
        // The result of the switch is only logged, so streaming starts even if the state was not
        // 11.
        this.switchState(11, 12);
        if (this.transcoder != null) {
            this.transcoder.startStreaming(this.pushUrl);
            // Publishing right after streaming starts also sets AEC and the target delay from the
            // current peer count.
            notifyPeersUpdate();
        } else {
            PSLog.e("PSiRoomCreator","startPush transcoder null");
        }
    }

    public void onResume() {
        PSLog.s("PSiRoomCreator", "onResume");
        this.switchState(this.stateMachine.getState(), 12);
        // Seconds since pauseTimestamp. With a warning timeout of 10 and a fail timeout of 20, a
        // 35-second pause exceeds 30 and destroys the room with false.
        long idleTime = (System.currentTimeMillis() - pauseTimestamp) / 1000;
        if (pauseTimestamp != 0 && idleTime >= (roomConfig.pushWarningTimeout() + roomConfig.pushFailTimeout())) {
            stateMachine.destroy(false);
            PSLog.s("PSiRoomCreator", "onPause timeout " + idleTime + " s");
        }
    }

    /**
     * 主播结束会议
     *
     * @return -1
     */
    public int destroyiRoom(long roomId) {
        PSLog.s("PSiRoomCreator", "destroyiRoom " + roomId);
        // Always returns -1; the roomId argument is only logged.
        this.stateMachine.destroy(true);
        return -1;
    }

    // helper
    public Transcoder getTranscoder() {
        return transcoder;
    }

    private void updateAec() {
        // AEC is off when there are no players or when a wired headset or Bluetooth route is
        // active, and on for the speakerphone and any other route.
        if (this.players.isEmpty()) {
            setAecEnabled(false);
        } else {
            switch (audioDevice) {
                case WIRED_HEADSET:
                case BLUETOOTH:
                    setAecEnabled(false);
                    break;
                case SPEAKER_PHONE:
                default:
                    setAecEnabled(true);
            }
        }
    }

    private void setAecEnabled(boolean enabled) {
        // Without a transcoder, both the toggle and the status callback are skipped.
        if (transcoder != null) {
            transcoder.toggleAec(enabled);
            callback.onAecStatusChanged(enabled);
        }
    }

    public void kickoutParticipant(final String uid) {
        PSLog.s("PSiRoomCreator", "kickoutParticipant " + uid);
        // Only a peer that still had a player is announced, so repeated kicks for the same uid
        // report once.
        if (removePeer(uid)) {
            // notify peer left
            Object msg = PSiRoomMessage.onPeerLeft(this.roomId, uid);
            String json = JSON.toJSONString(msg);
            PSLog.s("PSiRoomCreator", "onMessageOutput: all, msg = " + json);
            this.callback.onMessageOutput("", json);
            this.callback.onPeerLeft(uid);
            notifyPeersUpdate();
        }
    }

    // PSiRoomBasePlayer.PlayerCallback ----------------------------------------------------
    @Override
    public void onReceiveSuccess(PeerInfo peer) {
        PSLog.s("PSiRoomCreator", "onReceiveSuccess " + peer);
        this.callback.onReceivePeerSuccess(peer.getUid());
    }

    void resumePlayers() {
        // The counters restart so that the paused period is not judged as poor quality.
        stallCount = 0;
        lowQualityCount = 0;
        if (transcoder != null) {
            this.transcoder.start();
        }
        startStateCheck();
        synchronized (this) {
            // A completed player is reopened through restartPlay; any other player gets background
            // mode 0 and start.
            for (PeerPlayer player : players.values()) {
                if (player.isPlaybackCompleted()) {
                    player.restartPlay();
                } else {
                    IjkVideoView v = player.getIjkVideoView();
                    if (null != v) {
                        v.setBackground(0);
                        v.start();
                    }
                }
            }
        }
    }

    void pausePlayers() {
        stopStateCheck();
        if (this.transcoder != null) {
            this.transcoder.stop(0);
        }
        synchronized (this) {
            // Players keep running while paused unless the config asks to stop them; the
            // transcoder and the state check stop in either case.
            if (roomConfig.stopPlayOnPause()) {
                for (PeerPlayer player : players.values()) {
                    IjkVideoView v = player.getIjkVideoView();
                    if (null != v) {
                        v.setBackground(1);
                        v.pause();
                    }
                }
            }
        }
    }

    synchronized void shutdown(final boolean kickout) {
        // Set under the monitor before anything else, so that startStateCheck, which also holds
        // the monitor, sees it.
        this.destroyed = true;

        stopStateCheck();

        setAecEnabled(false);

        releaseAudioManager();

        // stop tasks
        this.timer.cancel();

        // reset params
        this.stallCount = 0;

        // reset all tasks of transcoder
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (transcoder != null) {
                    transcoder.stop(1);
                    transcoder.destroy(DEFUSED);
                    transcoder = null;
                }

                // close players
                synchronized (PSiRoomCreator.this) {
                    for (PeerPlayer player : players.values()) {
                        player.release();
                    }
                    players.clear();
                }

                Object msg = PSiRoomMessage.onRoomDestroyed(roomId);
                String json = JSON.toJSONString(msg);
                PSLog.s("PSiRoomCreator", "onMessageOutput: all, msg = " + json);
                callback.onMessageOutput("", json);
                callback.oniRoomDestroyed(kickout);
            }
        });
    }

    /**
     * Reuses the existing task if there is one. Timer.schedule throws IllegalStateException for a
     * task that is already scheduled or cancelled, so stopStateCheck must run between two starts.
     * The first run comes after 1 s, and later runs every 1 s.
     */
    private synchronized void startStateCheck() {
        Log.d("PSiRoomCreator", "startStateCheckTask");
        if (!this.destroyed) {
            if (this.stateCheckTask == null) {
                this.stateCheckTask = new TimerTask() {
                    @Override
                    public void run() {
                        checkState();
                    }
                };
            }
            this.timer.schedule(this.stateCheckTask, 1 * 1000, 1 * 1000);
        }
    }

    private synchronized void stopStateCheck() {
        Log.d("PSiRoomCreator", "stopStateCheckTask");
        if (this.stateCheckTask != null) {
            // A cancelled task cannot be rescheduled, so the field is cleared and the next start
            // builds a fresh task.
            this.stateCheckTask.cancel();
            this.stateCheckTask = null;
        }
    }

    /**
     * Runs on the timer thread once a second. The state is read once at the start, before any
     * kickouts, and the push checks below use that value.
     */
    private void checkState() {
        int state = this.stateMachine.getState();
        PSLog.d("PSiRoomCreator", "stateCheck " + StateMachine.stateName(state));
        synchronized (this) {
            List<String> kickoutUids = new ArrayList<>(); // 判断被踢人数
            // Uids are collected first because kickoutParticipant removes entries from players,
            // which would throw ConcurrentModificationException inside this key loop. The monitor
            // is reentrant, so the nested lock in removePeer does not block.
            for (String uid : players.keySet()) {
                if (!players.get(uid).checkWarningLimit()) {
                    kickoutUids.add(uid);
                }
            }

            for (String uid : kickoutUids) { // 踢掉超时未响应的连麦者
                kickoutParticipant(uid);
            }
        }

        // Quality transitions run only while streaming, and states other than 12 and 14 are
        // ignored.
        if (this.transcoder != null && this.transcoder.streaming()) {
            switch (state) {
                case 12:
                    final Transcoder.Status status = transcoder.getStatus();
                    // A second counts as poor when the delay reaches PSiRoom.pushDelayThreshold or
                    // the bitrate is not positive. With pushWarningTimeout set to 3, three poor
                    // seconds in a row switch the state from 12 to 14, and one good second resets
                    // the run.
                    if (status.delayMs >= PSiRoom.pushDelayThreshold || status.netBr <= 0) {
                        lowQualityCount++;
                    } else {
                        lowQualityCount = 0;
                    }
                    if (lowQualityCount >= PSiRoom.pushWarningTimeout) {
                        switchState(12, 14);
                    }
                    break;

                case 14:
                    final Transcoder.Status status2 = transcoder.getStatus();
                    // One good second returns the state to 12 and clears both counters. Otherwise
                    // stallCount grows, and with pushFailTimeout set to 5 the sixth poor second
                    // destroys the room with false.
                    if (status2.delayMs < PSiRoom.pushDelayThreshold && status2.netBr > 0) {
                        switchState(14, 12);
                        lowQualityCount = 0;
                        stallCount = 0;
                    } else {
                        stallCount++;
                    }
                    if (stallCount > PSiRoom.pushFailTimeout) {
                        PSLog.s("PSiRoomCreator", "push timeout, shutdown :(");
                        this.stateMachine.destroy(false);
                        lowQualityCount = 0;
                        stallCount = 0;
                    }
                    break;
            }
        }
    }

    /**
     * 把 uid 从连麦会议中移除
     *
     * @param uid 用户 uid
     * @return 成功移除返回 true，否则 false
     */
    private boolean removePeer(final String uid) {
        boolean success = false;
        PeerPlayer player;
        PeerInfo peer;
        // Null or empty uids are rejected, and both maps are updated in one locked step.
        if (!TextUtils.isEmpty(uid)) {
            synchronized (this) {
                player = this.players.remove(uid);
                peer = this.peers.remove(uid);
            }
            // The peer entry is removed even when no player exists, and false is then returned.
            if (player != null) {
                releaseSlot(peer); // 释放窗口
                player.release();
                if (TextUtils.equals(this.focusedUid, uid)) {
                    // If the removed peer held focus, focus moves to the creator's window on the
                    // UI thread.
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // switch focused window
                            // change focus to creator
                            WindowUpdater.focusWindow(apiClient, windowManager,
                                    windowLayout,
                                    creatorUid,
                                    transcoder, creatorUid);
                            focusedUid = creatorUid;
                        }
                    });
                }
                success = true;
            }
        }
        return success;
    }

    private void notifyPeersUpdate() {
        String creatorLinkUrl, creatorEncUrl, creatorUidJson, participantUidJson;
        boolean noParticipant;
        Map<String, PeerInfo> peersCopy;
        // make sure get latest peers changes
        synchronized (this) {
            // The map is copied under the lock so the rest of the method works on a stable
            // snapshot.
            noParticipant = (this.peers.size() == 1);
            peersCopy = new HashMap<>(this.peers);
        }
        updateAec();
        if (transcoder != null) {
            // The single-push delay applies while the creator is alone, and the multi-push delay
            // once participants are present.
            transcoder.setTargetDelay(noParticipant ? this.roomConfig.singlePushDelay() : this.roomConfig.multiPushDelay());
        }
        // peers, 包括主播和连麦参与者
        PeerInfo creator = peersCopy.get(this.creatorUid);
        if (creator == null) {
            PSLog.e("PSiRoomCreator","notifyPeersUpdate null creator, " + peersCopy);
        } else {
            List<PeerInfo> participants = new ArrayList<>(peersCopy.values());
            // Removing the creator's entry leaves only participants for the second JSON list.
            participants.remove(creator);
            creatorLinkUrl = creator.getLinkUrl();
            creatorEncUrl = creator.getEncUrl();
            creatorUidJson = JSON.toJSONString(creator);
            participantUidJson = JSON.toJSONString(participants);
            // The callback is skipped if any of the four strings is empty.
            if (Utils.isAnyEmpty(creatorLinkUrl, creatorEncUrl, creatorUidJson, participantUidJson)) {
                PSLog.e("PSiRoomCreator",
                        "notifyPeersUpdate empty str found, " + creatorLinkUrl + ", " + creatorEncUrl
                                + ", " + creatorUidJson + ", " + participantUidJson);
            } else {
                this.callback.onPeersUpdate(creatorLinkUrl, creatorEncUrl, creatorUidJson, participantUidJson);
            }
        }
    }

    private void setupAudioManager() {
        // Nothing is started when the config disables audio management, which matches the early
        // return in releaseAudioManager.
        if (this.roomConfig.disableAudioManager()) {
            return;
        }
        if (DeviceUtil.supportModifyAudioSetting(this.activity)) {
            // Each route change records the route and recomputes AEC.
            this.audioRouter.start(new AudioRouter.RouteListener() {
                @Override
                public void onRouteChanged(AudioRouter.AudioRoute route, Set<AudioRouter.AudioRoute> allAudioDevices) {
                    PSLog.s("PSiRoomCreator", "onAudioManagerDevicesChanged: " + allAudioDevices + ", selected: " + route);
                    audioDevice = route;
                    updateAec();
                }
            });
        } else {
            ((AudioManager) this.activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
        }
    }

    private void releaseAudioManager() {
        if (this.roomConfig.disableAudioManager()) {
            return;
        }
        if (DeviceUtil.supportModifyAudioSetting(this.activity)) {
            // The router is stopped on the main thread, and the stop is posted through
            // windowLayout when this runs on another thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                this.audioRouter.stop();
            } else {
                this.windowLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        audioRouter.stop();
                    }
                });
            }
        }
    }

    /**
     * The result is only logged; callers go on whether or not the state machine accepted the
     * switch.
     */
    private synchronized void switchState(int oldState, int newState) {
        if (stateMachine.switchTo(oldState, newState)) {
            PSLog.s("PSiRoomCreator", "switchTo success from " + StateMachine.stateName(oldState)
                    + " to " + StateMachine.stateName(newState));
        } else {
            PSLog.s("PSiRoomCreator", "switchTo fail mState " + stateMachine.describeState()
                    + " from " + StateMachine.stateName(oldState) + " to " + StateMachine.stateName(newState));
        }
    }

    private synchronized void releaseSlot(PeerInfo peerInfo) {
        // Null peers, null slots and slots outside 1 to 8 leave the array unchanged.
        if ((peerInfo != null) && (peerInfo.getSlot() != null) && ((peerInfo.getSlot() >= 1) && (peerInfo.getSlot() < slotOccupied.length))) {
            this.slotOccupied[peerInfo.getSlot()] = true;
        }
    }
}
