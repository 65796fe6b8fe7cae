/*
 * Bridges the app's voice-chat interface to an RTC engine for audio-only rooms, keeping two copies
 * of channel state: the state callers request (userId, role, roomId, connected) and the state the
 * engine has reported (stat). joinRoom and changeRole record the requested state and drive the
 * engine. The engine's callbacks then update stat and the remote-user map and are forwarded to the
 * VoiceChatCallback. After a successful join, a main-thread timer keeps comparing the two states
 * and re-issues join, leave or role calls until they match or the retry limit is hit. While the
 * reported role is 2, a record controller runs local recording and playback. Call init, then
 * setCallback, because engine events are attached only in setCallback.
 */
package com.lorrenia.voicechat.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.controller.SMChatController;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.voicechat.VoiceChatCallback;
import com.lorrenia.voicechat.VoiceEngine;
import com.lorrenia.voicechat.core.VoiceLogger;
import com.lorrenia.voicechat.core.VoiceStreamState;
import com.bribetix.bean.LocalAudioStats;
import com.bribetix.bean.RemoteAudioStats;
import com.bribetix.bean.RtcStats;
import com.bribetix.library.Constants;
import com.bribetix.wstechapi.TTTRtcEngine;
import com.bribetix.wstechapi.TTTRtcEngineEventHandler;

import java.util.HashMap;
import java.util.Map;

import kotlin.text.Regex;

/**
 * Acts as the engine's event handler itself, so every SDK callback below runs against the same
 * fields the public methods change; setCallback registers this instance with the engine.
 */
public final class RtcVoiceChatEngine extends TTTRtcEngineEventHandler implements VoiceEngine {
    private TTTRtcEngine rtcEngine;
    private Context context;
    /**
     * Engine-reported state, filled only from SDK callbacks such as join success and role changes;
     * isSameChannel compares it against the requested fields below.
     */
    private VoiceStreamState stat = new VoiceStreamState(1);
    /**
     * The four fields from here are the requested channel state, written by saveChannelState and
     * changeRole and zeroed by resetChannelState; a role, roomId or userId of 0 means no channel
     * is requested.
     */
    private long userId;
    private int role;
    private long roomId;
    private boolean connected;
    private int audioCodec;
    private boolean audioHighQuality;
    private VoiceChatCallback callback;
    private long callStartTime;
    /**
     * Interval in milliseconds between reconnect checks once the timer is running.
     */
    private final long reconnectTimeout = 15000L;
    /**
     * Bound to the main looper, so reconnect checks always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts mismatching checks since the timer was last started or stopped; it is not reset when
     * a check finds the states equal.
     */
    private int reconnectCount;
    /**
     * A sixth mismatching check without a timer restart makes reconnect give up.
     */
    private final int maxReconnectCount = 5;
    private SMChatController recordController;
    /**
     * Holds the users last seen in app role 2, including the local user; the value is always 1, so
     * only the keys matter.
     */
    private Map<Long, Integer> remoteUsers = new HashMap<>();
    // Periodically checks that the engine state matches the requested channel state.
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes before reconnect() so that, when reconnect gives up and calls
            // leaveAndReset, stopReconnectTimer removes this pending run and the loop ends.
            handler.postDelayed(this, reconnectTimeout);
            reconnect();
        }
    };

    /**
     * Returns whether the engine was created; any earlier engine, channel and callback are torn
     * down first, so calling init again starts from a clean state.
     */
    public boolean init(Context context) {
        VoiceLogger voiceLogger = VoiceLogger.instance;
        stopEngine();
        this.context = context;
        // The application context is passed to the engine so it does not hold on to an activity;
        // the activity-level context is kept for the record controller.
        rtcEngine = TTTRtcEngine.create(context.getApplicationContext(), "YOUR_RTC_APP_ID", null, 5);
        voiceLogger.logInfo("init sdk: " + getStreamType() + ", " + getSdkVersion());
        return rtcEngine != null;
    }

    @Override
    public void startRecording(String path) {
        // This method and the controller passthroughs below do nothing unless a record controller
        // exists, which is only while the engine reports the local role as 2.
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.playFile(path);
        }
    }

    @Override
    public void stopRecording(String path) {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.playFileAndListen(path);
        }
    }

    @Override
    public void setPresence(int mix) {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.setVoiceVolume(mix);
        }
    }

    @Override
    public void pauseAudio() {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void resumeAudio() {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void stopPreview() {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void setVolume(int mute) {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.setMute(mute);
        }
    }

    @Override
    public void setListener(SMChatController.ChatEndListener listener) {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.setChatEndListener(listener);
        }
    }

    /**
     * Reports 0 when there is no record controller, otherwise the controller's play state.
     */
    @Override
    public int getStatus() {
        SMChatController controller = this.recordController;
        return controller != null ? controller.getPlayState() : 0;
    }

    /**
     * Stores the requested channel state that isSameChannel and reconnect work toward.
     */
    private final void saveChannelState(long uid, int role, long roomId, boolean connected) {
        this.userId = uid;
        this.role = role;
        this.roomId = roomId;
        this.connected = connected;
    }

    private final void resetChannelState() {
        this.userId = 0L;
        this.role = 0;
        this.roomId = 0L;
        this.connected = false;
    }

    /**
     * Copies reported values into stat; it is called only from the join-success callback.
     */
    private final void updateStat(long uid, int role, long roomId, boolean connected) {
        stat.setUid(uid);
        stat.setRole(role);
        stat.setRoomId(roomId);
        stat.setConnected(connected);
    }

    /**
     * Clears the remote-user map and resets stat; callers that still need stat's uid and roomId,
     * such as the charge report, must run first.
     */
    private final void clearSession() {
        stat.setConnected(false);
        remoteUsers.clear();
        stat.reset();
    }

    // True when the engine state already matches the requested channel state.
    private final boolean isSameChannel() {
        boolean sameChannel;
        // userId is not part of the comparison, so a different user in the same room and role
        // counts as the same channel.
        if (connected == stat.isConnected() && role == stat.getRole() && roomId == stat.getRoomId()) {
            sameChannel = true;
        } else {
            sameChannel = false;
        }

        return sameChannel;
    }

    /**
     * Order matters: leaveAndReset reports the call charge from stat, so clearSession runs after
     * it, and the handler is detached before the static destroy so late events do not reach a
     * half-cleared object.
     */
    @Override
    public void stopEngine() {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("destroy sdk");
        leaveAndReset();
        TTTRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.setTTTRtcEngineEventHandler(null);
        }
        clearSession();
        TTTRtcEngine.destroy();
        this.rtcEngine = null;
        // Dropping the callback means setCallback must be called again after the next init.
        this.callback = null;
    }

    /**
     * The first check runs 500 ms after the call; later checks run every reconnectTimeout, and any
     * earlier schedule is cancelled first.
     */
    private final void startReconnectTimer() {
        stopReconnectTimer();
        handler.postDelayed(reconnectRunnable, 500L);
    }

    private final void stopReconnectTimer() {
        // Resetting the count here gives each join a fresh budget of retries.
        this.reconnectCount = 0;
        handler.removeCallbacks(reconnectRunnable);
    }

    private final void releaseRecordController() {
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.destroy();
        }

        this.recordController = null;
    }

    /**
     * Any existing controller is destroyed first, so repeated role-2 notifications do not leave
     * two recorders running.
     */
    private final void createRecordController(Context context) {
        if (this.recordController != null) {
            SMChatController controller = this.recordController;
            if (controller != null) {
                controller.destroy();
            }

            this.recordController = null;
        }

        this.recordController = new SMChatController();
        SMChatController controller = this.recordController;
        if (controller != null) {
            controller.setSoundType(1);
        }

        controller = this.recordController;
        if (controller != null) {
            controller.setSoundVolume(2, 80);
        }

        controller = this.recordController;
        if (controller != null) {
            controller.setSoundVolume(1, 30);
        }

        controller = this.recordController;
        if (controller != null) {
            controller.setVoiceVolume(50);
        }

        // The stored latency adjustment is passed to startRecording together with the audio info
        // chosen by AudioInfoManager.
        RecorderSettings recorderSettings = RecorderSettings.getInstance();
        int latencyAdjust = recorderSettings.getLatencyAdjust();
        // -9999 means no latency adjustment has been stored; fall back to the default.
        if (-9999 == latencyAdjust) {
            recorderSettings = RecorderSettings.getInstance();
            latencyAdjust = (int) recorderSettings.getDefaultLatency();
        }

        controller = this.recordController;
        if (controller != null) {
            controller.startRecording(context, AudioInfoManager.getBestAudioInfo(), latencyAdjust);
        }

        controller = this.recordController;
        if (controller != null) {
            controller.setEffectType(EffectType.NONE);
        }

    }

    /**
     * Driven by the reported role, not the requested one, so recording starts only once the engine
     * confirms role 2, and it is released for every other role.
     */
    private final void updateRecordState() {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("set record state: " + this.role + ", " + stat.getRole());
        if (stat.getRole() == 2) {
            createRecordController(this.context);
        } else {
            releaseRecordController();
        }
    }

    @Override
    public void setCallback(VoiceChatCallback callback) {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("set callback: " + callback);
        this.callback = callback;
        // The engine gets this handler only if init has already created it; calling this earlier
        // leaves events unattached.
        TTTRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.setTTTRtcEngineEventHandler(this);
        }

    }

    /**
     * Only stores the values; they take effect at the next join, where doJoinChannel reads them.
     */
    @Override
    public void setLocalAudio(int codec, boolean highQuality) {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("set audio codec: " + codec + ", highQuality: " + highQuality);
        this.audioCodec = codec;
        this.audioHighQuality = highQuality;
    }

    /**
     * Switches codec during a session only if the value differs, the engine reports connected, and
     * the reported role is 1; in any other state the call is dropped and the stored codec stays as
     * it was.
     */
    @Override
    public void setRemoteAudio(int codec, boolean highQuality) {
        if (this.audioCodec != codec || this.audioHighQuality != highQuality) {
            boolean canChange;
            VoiceStreamState stat = this.stat;
            if (stat.isConnected() && stat.getRole() == 1) {
                canChange = true;
            } else {
                canChange = false;
            }

            if (canChange) {
                VoiceLogger voiceLogger = VoiceLogger.instance;

                voiceLogger.logInfo("change audio codec: " + this.audioCodec + " -> " + codec + ", highQuality: " + this.audioHighQuality + " -> " + highQuality);
                this.audioCodec = codec;
                this.audioHighQuality = highQuality;
                TTTRtcEngine rtcEngine = this.rtcEngine;
                if (rtcEngine != null) {
                    // toEngineCodec maps 1 to 1 and any other value to 2; the second argument is
                    // passed exactly as doJoinChannel passes it.
                    rtcEngine.setPreferAudioCodecForVoiceU(this.toEngineCodec(codec), 31);
                }
            }
        }
    }

    @Override
    public boolean joinRoom(long userId, int role, long roomId) {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("join channel: uid: " + userId + ", role: " + role + ", roomId: " + roomId + ", mRoomId: " + stat.getRoomId() + ", connected: " + stat.isConnected());
        // Saving before the comparison means the reconnect timer will keep working toward this
        // room even if the join below fails.
        saveChannelState(userId, role, roomId, true);

        boolean result = false;
        if (!this.isSameChannel()) {
            Integer errorCode = doJoinChannel(userId, roomId, role);
            result = errorCode == null || errorCode == 0;
        }
        return result;
    }

    /**
     * Configures the engine for a voice-only call and joins; the return value is the engine's join
     * result, or null when there is no engine.
     */
    private final Integer doJoinChannel(long userId, long roomId, int role) {
        TTTRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        }

        rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.enableAudio();
        }

        rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.disableVideo();
        }

        rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.enableAudioVolumeIndication(300, 3);
        }

        // A preferred codec is set only for codec 1; for any other stored value the engine keeps
        // its own default.
        if (this.audioCodec == 1) {
            rtcEngine = this.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.setPreferAudioCodec(this.toEngineCodec(this.audioCodec), 31);
            }
        }

        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("audio codec: " + this.audioCodec + ", audio high quality: " + this.audioHighQuality);
        rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // Unmutes on every join, so a mute from an earlier session does not carry over, though
            // stat's mute flag is left unchanged here.
            rtcEngine.muteLocalAudioStream(false);
        }

        rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.setClientRole(this.toClientRole(role), "");
        }

        rtcEngine = this.rtcEngine;
        // The room id is sent as the decimal channel name with an empty token;
        // onJoinChannelSuccess parses it back.
        return (Integer) (rtcEngine != null ? rtcEngine.joinChannel("", String.valueOf(roomId), userId) : null);
    }

    /**
     * The case falls through to an empty default: 1 maps to 1, and every other codec, including 0,
     * maps to 2.
     */
    private final int toEngineCodec(int codec) {
        int result = 2;
        switch (codec) {
            case 1:
                result = 1;
            default:
        }

        return result;
    }

    /**
     * Inverse used for remote stats: an engine codec of 1 gives 1, and anything else gives 0.
     */
    private final int fromEngineCodec(int codec) {
        int result = 0;
        switch (codec) {
            case 1:
                result = 1;
            default:
        }

        return result;
    }

    // Maps the app role to the SDK client role.
    private final int toClientRole(int role) {
        // App role 2 maps to client role 2; every other role, such as 1 or 0, maps to 3.
        int result = 3;
        switch (role) {
            case 2:
                result = 2;
            default:
        }

        return result;
    }

    // Maps the SDK client role back to the app role.
    private final int fromClientRole(int role) {
        // Client roles 1 and 2 both map to app role 2, and 3 or any unknown value maps to app role
        // 1, so toClientRole followed by fromClientRole returns 2 for 2 and 1 for everything else.
        int result = 2;
        switch (role) {
            case 1:
            case 2:
                break;
            case 3:
            default:
                result = 1;
        }

        return result;
    }

    @Override
    public void leaveRoom() {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("leave channel");
        leaveAndReset();
    }

    /**
     * Stops recording and the reconnect loop and reports the call charge before leaving, then
     * clears the requested state so isSameChannel no longer aims at the old room.
     */
    private final void leaveAndReset() {
        releaseRecordController();
        stopReconnectTimer();
        trackCallDuration(false);
        TTTRtcEngine rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }

        resetChannelState();
    }

    /**
     * One reconnect step, run by the timer: a room change leaves the current channel if connected
     * and joins the requested one, a same-room disconnect rejoins it, and a same-room connection
     * in the wrong role only changes the role.
     */
    public void reconnect() {
        if (!isSameChannel()) {
            reconnectCount++;
            // Example: with the limit at 5, checks one to five retry, and the sixth consecutive
            // mismatch tears down the session and reports onReconnecting.
            if (reconnectCount > maxReconnectCount) {
                leaveAndReset();
                VoiceChatCallback callback = this.callback;
                if (callback != null) {
                    callback.onReconnecting();
                }
            } else {
                VoiceLogger voiceLogger = VoiceLogger.instance;

                voiceLogger.logInfo("reconnect: roomId: [" + stat.getRoomId() + "->" + roomId + "], role: [" + stat.getRole() + "->" + role + "], connected: [" + stat.isConnected()
                        + "->" + connected + "]");
                // Room mismatch is checked first, so a role difference in another room is handled
                // by the join's setClientRole rather than a separate call.
                if (roomId != stat.getRoomId()) {
                    if (stat.isConnected()) {
                        TTTRtcEngine rtcEngine = this.rtcEngine;
                        if (rtcEngine != null) {
                            rtcEngine.leaveChannel();
                        }

                    }

                    doJoinChannel(userId, roomId, role);
                } else if (!stat.isConnected()) {
                    doJoinChannel(userId, roomId, this.role);
                } else if (role != stat.getRole()) {
                    TTTRtcEngine rtcEngine = this.rtcEngine;
                    if (rtcEngine != null) {
                        rtcEngine.setClientRole(toClientRole(role), "");
                    }
                }

            }
        }
    }

    @Override
    public VoiceStreamState getRoomStats() {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("VoiceChatStat: " + stat);
        // Returns the live reported-state object, not a copy, so later callbacks change what the
        // caller holds.
        return stat;
    }

    @Override
    public VoiceStreamState getStats() {
        VoiceStreamState stat = new VoiceStreamState(1);
        stat.setUid(this.userId);
        stat.setRoomId(this.roomId);
        stat.setRole(this.role);
        return stat;
    }

    /**
     * Returns -3 when no channel is requested, 0 when the role already matches or will be applied
     * later by the reconnect timer, 1 when a role or join call was issued and succeeded, and -1
     * when the engine rejects the role change or is missing.
     */
    @Override
    public int changeRole(int role) {
        int result = -1;
        if (this.role != 0 && roomId != 0L && userId != 0L) {
            // The engine already reports this role, so only the requested role is brought in line.
            if (stat.isConnected() && role == stat.getRole()) {
                this.role = role;
                result = 0;
            } else if (this.role == role) {
                result = 0;
            } else {
                this.role = role;
                if (connected) {
                    // Only the requested role changes here; the next reconnect check rejoins with
                    // this.role.
                    if (!stat.isConnected()) {
                        result = 0;
                    } else {
                        TTTRtcEngine rtcEngine = this.rtcEngine;
                        int ret;
                        if (rtcEngine != null) {
                            ret = rtcEngine.setClientRole(toClientRole(role), "");
                        } else {
                            ret = -1;
                        }

                        // Any nonzero engine result leaves result at -1, but the requested role
                        // has already changed, so the reconnect timer will still retry.
                        if (ret == 0) {
                            result = 1;
                        }
                    }
                } else {
                    doJoinChannel(this.userId, this.roomId, this.role);
                    result = 1;
                }
            }
        } else {
            result = -3;
        }

        return result;
    }

    @Override
    public void mute(boolean mute) {
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("mute local audio: " + stat.isMute() + " -> " + mute);
        // A repeat of the current state does nothing and fires no callback; otherwise stat, the
        // engine and the callback are updated in that order.
        if (stat.isMute() != mute) {
            stat.setMute(mute);
            TTTRtcEngine rtcEngine = this.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteLocalAudioStream(mute);
            }

            VoiceChatCallback callback = this.callback;
            if (callback != null) {
                callback.onMuteChanged(mute);
            }
        }

    }

    @Override
    public String getSdkVersion() {
        TTTRtcEngine rtcEngine = this.rtcEngine;
        return rtcEngine != null ? rtcEngine.getVersion() : null;
    }

    @Override
    public String getStreamType() {
        return "3T";
    }

    /**
     * Times are whole seconds; stopping does nothing unless a start time was recorded, so an early
     * leave reports no charge.
     */
    private final void trackCallDuration(boolean start) {
        if (start) {
            this.callStartTime = System.currentTimeMillis() / 1000L;
        } else if (this.callStartTime != 0L) {
            this.reportCallCharge();
            this.resetCallStartTime();
        }

    }

    private final void reportCallCharge() {
        long endTimeStamp = System.currentTimeMillis() / 1000L;
        VoiceLogger voiceLogger = VoiceLogger.instance;

        // Example: a start time of 1000 and an end time of 1090 gives a total_audio_time of 90
        // seconds; uid and room come from stat, which must not have been cleared yet.
        voiceLogger.logInfo("update charging info: [" + endTimeStamp + "-" + this.callStartTime + "=" + (endTimeStamp - this.callStartTime) + "], " + stat.getUid() + ", " + stat.getRoomId());
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", stat.getUid());
        params.put("room_id", stat.getRoomId());
        params.put("call_type", "audio");
        params.put("start_time", this.callStartTime);
        params.put("end_time", endTimeStamp);
        params.put("total_audio_time", endTimeStamp - this.callStartTime);
        params.put("stream_type", this.getStreamType());
        params.put("sdk_version", this.getSdkVersion());
        EventLogger.getInstance().sendLog("party_room", "ktv_chat", "expense", null, params);
    }

    private final void resetCallStartTime() {
        this.callStartTime = 0L;
    }

    @Override
    public void onJoinChannelSuccess(String channelId, long userId) {
        super.onJoinChannelSuccess(channelId, userId);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onJoinChannelSuccess: channel: " + channelId + ", uid: " + userId + ", mUserId: " + this.userId);
        // The channel name is used as the room id only when it is all digits, and the requested
        // roomId is kept otherwise; the role always comes from the requested state.
        long roomId = this.roomId;
        if (channelId != null && this.isNumeric(channelId)) {
            roomId = Long.parseLong(channelId);
        }

        updateStat(userId, this.role, roomId, true);
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onJoinedRoom(userId, this.role, roomId);
        }

        // Passing the mapped client role puts the local user into remoteUsers only when its role
        // is 2, the same way remote users are tracked.
        updateRemoteUser(userId, this.toClientRole(this.role));
        // Start order: the call-timing start comes first so any later leave reports a charge, then
        // recording follows the new role, then the reconnect loop begins.
        trackCallDuration(true);
        updateRecordState();
        startReconnectTimer();
    }

    private final boolean isNumeric(String str) {
        return (new Regex("^[0-9]+$")).matches(str);
    }

    /**
     * Releases recording and clears reported state on every leave notice, then reports
     * onKickedOut.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onLeaveChannel");
        releaseRecordController();
        clearSession();
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onKickedOut();
        }

    }

    @Override
    public void onUserJoined(long userId, int clientRole, boolean isEnableVideo) {
        super.onUserJoined(userId, clientRole, isEnableVideo);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onUserJoined: userId: " + userId + ", role: " + this.fromClientRole(clientRole) + ", isEnableVideo: " + isEnableVideo);
        VoiceChatCallback callback;
        // onUserUpToMic is sent only for users arriving in app role 2; the map update follows for
        // every user.
        if (this.fromClientRole(clientRole) == 2) {
            callback = this.callback;
            if (callback != null) {
                callback.onUserUpToMic(userId);
            }
        }

        updateRemoteUser(userId, clientRole);
    }

    @Override
    public void onUserOffline(long userId, int reason) {
        super.onUserOffline(userId, reason);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onUserOffline: userId: " + userId + ", reason: " + reason);
        // onUserLeft fires only for users that were in app role 2; others leave silently.
        if (this.remoteUsers.containsKey(userId)) {
            VoiceChatCallback callback = this.callback;
            if (callback != null) {
                callback.onUserLeft(userId);
            }
        }

        // Client role 3 maps to app role 1, so this removes the user from the map.
        updateRemoteUser(userId, 3);
    }

    @Override
    public void onUserRoleChanged(long userId, int clientRole) {
        super.onUserRoleChanged(userId, clientRole);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onUserRoleChanged: userId:" + userId + ", role: " + this.fromClientRole(clientRole));
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onRoleChanged(this.fromClientRole(clientRole));
        }

        // For the local user, stat's role is updated before updateRecordState so recording follows
        // the new role; onRoleChanged is sent for every user without the user id.
        boolean isLocal = userId == stat.getUid();
        if (isLocal) {
            stat.setRole(this.fromClientRole(clientRole));
        }
        updateRemoteUser(userId, clientRole);
        if (isLocal) {
            updateRecordState();
        }
    }

    private final void updateRemoteUser(long userId, int clientRole) {
        // Adds the user for app role 2 and removes them for any other role; a repeat put only
        // overwrites the same value.
        if (this.fromClientRole(clientRole) == 2) {
            this.remoteUsers.put(userId, 1);
        } else if (this.remoteUsers.containsKey(userId)) {
            this.remoteUsers.remove(userId);
        }

    }

    @Override
    public void onError(int err) {
        super.onError(err);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onError: " + this.mapErrorCode(err));
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onError(this.mapErrorCode(err));
        }

    }

    // Maps SDK error codes to the app's error codes.
    private final int mapErrorCode(int err) {
        int result;
        switch (err) {
            case 1:
                result = -1001;
                break;
            case 2:
                result = -1002;
                break;
            case 4:
                result = -1003;
                break;
            case 7:
                result = -1004;
                break;
            case 201:
                result = -1006;
                break;
            case 203:
                result = -1007;
                break;
            case 205:
                result = -1008;
                break;
            case 206:
                result = -1005;
                break;
            default:
                result = -1099;
        }

        return result;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onConnectionLost");
    }

    /**
     * The engine's own reconnect timed out, so the session is torn down the same way as when the
     * local retry limit is hit.
     */
    @Override
    public void reconnectServerTimeout() {
        super.reconnectServerTimeout();
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("reconnectServerTimeout");
        leaveAndReset();
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onReconnecting();
        }

    }

    @Override
    public void onAudioVolumeIndication(long userID, int audioLevel, int audioLevelFullRange) {
        super.onAudioVolumeIndication(userID, audioLevel, audioLevelFullRange);
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            // A user counts as speaking only above level 2: level 3 reports true, and level 2
            // reports false.
            callback.onUserSpeakingChanged(userID, audioLevel > 2);
        }

    }

    @Override
    public void onFirstRemoteAudioDecoded(long uid) {
        super.onFirstRemoteAudioDecoded(uid);
        VoiceLogger voiceLogger = VoiceLogger.instance;

        voiceLogger.logInfo("onFirstRemoteAudioFrameComing: " + uid);
        VoiceChatCallback callback = this.callback;
        if (callback != null) {
            callback.onPullAudioStarted(uid);
        }

    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        if (stats != null) {
            VoiceChatCallback callback = this.callback;
            if (callback != null) {
                long uid = stats.getUid();
                int codec = this.fromEngineCodec(stats.getAudioCodec());
                // The loss rate is reported scaled by 16384.
                float lossRate = (float) stats.getmReceiveLoseRate() / 16384.0F;
                // The callback's jitter argument takes the engine's delay value, and its delay
                // argument takes the buffer duration.
                int jitter = stats.getmDelayMs();
                int delay = stats.getmBufferDuration();
                callback.onAudioStats(uid, codec, stats.getReceivedBitrate(), lossRate, jitter, delay);
            }
        }

        // The base handler runs after forwarding, even when stats is null or no callback is set.
        super.onRemoteAudioStats(stats);
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        super.onLocalAudioStats(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        super.onRtcStats(stats);
    }
}
