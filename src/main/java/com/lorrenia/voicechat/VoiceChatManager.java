/*
 * Wraps one VoiceEngine built by SdkFactory and passes app calls to it whenever one exists. It
 * also installs itself as the engine's callback, so each engine event is forwarded to the app
 * callback next to local bookkeeping. That bookkeeping times two stages with bit flags, join
 * request to joined and user up to mic to audio pulled, and reports slow stages when a session
 * ends. It also reports engine errors, keeps per-user audio-quality samples, and records speaker
 * and earphone route changes while the local role is 2, uploading them as one event. Call start
 * before setCallback, because start runs release, which drops the callback.
 */
package com.lorrenia.voicechat;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.log.AppLogger;
import com.lorrenia.recorder.recorderlib.headset.HeadsetMonitor;
import com.lorrenia.quasato.controller.SMChatController;
import com.lorrenia.voicechat.core.SdkFactory;
import com.lorrenia.voicechat.core.VoiceLogger;
import com.lorrenia.voicechat.core.VoiceStreamState;
import com.lorrenia.voicechat.qos.RemoteAudioQos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VoiceChatManager implements VoiceChatCallback {

    /**
     * Static entry point for the shared instance. getInstance goes through the nested holder,
     * whose instance is created when that holder class is first loaded.
     */
    public final static Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final VoiceChatManager getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }
    }

    /**
     * Holds the shared manager statically. The lint suppression covers that static reference to an
     * object that stores a Context, which start sets to the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final VoiceChatManager instance = new VoiceChatManager();

        public final VoiceChatManager getInstance() {
            return instance;
        }
    }

    /**
     * Application context from start, used to register and unregister the headset monitor. It is
     * null before start and after release.
     */
    private Context context;
    private VoiceEngine engine;
    private int sdkType;
    private VoiceChatCallback callback;

    /**
     * Per remote user audio-quality accumulators, keyed by the uid as a decimal string. Filled
     * from onAudioStats and emptied on leaveRoom and release.
     */
    private final ConcurrentHashMap<String, RemoteAudioQos> userStats = new ConcurrentHashMap<>();

    /**
     * Wall-clock milliseconds when bit 1 was first set. Zero means no join was started, which
     * suppresses every delay report.
     */
    private long startJoinStamp;
    /**
     * Bit set of reached stages: 1 join requested, 2 joined, 4 user up to mic, 8 audio pull
     * started.
     */
    private int joinState;
    /**
     * Milliseconds from the join request to onJoinedRoom, and from onUserUpToMic to
     * onPullAudioStarted. Both are checked against 3000 and 5000 when the session ends.
     */
    private long joinRoomCost;
    private long userUpToMicStamp;
    private long pullAudioCost;

    // 耳机旁路判断
    private HeadsetMonitor headsetMonitor;
    /**
     * Route at the last recorded sample: true for speaker, meaning no headset was plugged. It is
     * compared with isPlugged to skip samples where the route has not changed.
     */
    private boolean lastRouteSpeaker;
    /**
     * Second-resolution timestamps of each recorded switch to speaker or earphone. They are
     * uploaded as underscore-joined strings and then cleared.
     */
    private ArrayList<Long> speakerTimestamps;
    private ArrayList<Long> earphoneTimestamps;
    /**
     * Seconds of the first recorded route sample in the current batch; zero after clearing.
     */
    private long startTimestamp;
    /**
     * Latest headset state, taken from the monitor's listener or from the value register returns.
     */
    private boolean isPlugged;

    /**
     * Creates a monitor so releaseRecorder has one before any start; initRecorder replaces it with
     * a fresh one on every start.
     */
    public VoiceChatManager() {
        headsetMonitor = new HeadsetMonitor();
        speakerTimestamps = new java.util.ArrayList();
        earphoneTimestamps = new java.util.ArrayList();
    }

    /**
     * Tears down any previous session first, so its delays and route samples are reported with the
     * old engine. Returns false when the factory gives no engine, and then every delegating method
     * below does nothing.
     */
    public final boolean start(int sdkType, Context context) {
        release();
        AppLogger.setEnabled(true);
        AppLogger.setTag("ktv");
        this.engine = SdkFactory.instance.createSdk(sdkType, context);
        this.sdkType = sdkType;
        // Only the application context is kept, since the static shared instance holds it for as
        // long as the process runs. It is set before initRecorder so the monitor can register.
        this.context = context.getApplicationContext();
        initRecorder();
        resetJoinState();
        return engine != null;
    }

    /**
     * Order matters here. The join-state flush and the route upload read engine stats, and the
     * headset unregister needs context, so they run before engine and context are cleared. The app
     * callback is dropped too, so setCallback must be called again after the next start.
     */
    public final void release() {
        updateJoinState(0);
        scheduleReport(true);

        releaseRecorder();

        if (engine != null) engine.stopEngine();
        AppLogger.release();
        engine = null;
        callback = null;
        sdkType = 0;
        context = null;
        userStats.clear();
    }

    /**
     * Stores the app callback and installs this manager as the engine's callback, so events pass
     * through the bookkeeping below. With no engine the engine hook is skipped.
     */
    public final void setCallback(VoiceChatCallback callback) {
        this.callback = callback;
        if (engine != null) engine.setCallback(this);
    }

    public final void setLocalAudio(int bitrate, boolean enableAI) {
        if (engine != null) engine.setLocalAudio(bitrate, enableAI);
    }

    public final void setRemoteAudio(int lowplan, boolean enableHW) {
        if (engine != null) engine.setRemoteAudio(lowplan, enableHW);
    }

    /**
     * Marks stage 1 and stamps the start time even when there is no engine. If bit 1 is still set
     * from an earlier join without leaveRoom or release, the first stamp is kept.
     */
    public final boolean joinRoom(long uid, int role, long cid) {
        updateJoinState(1);
        return engine != null && engine.joinRoom(uid, role, cid);
    }

    /**
     * Flushes delay reports and route samples before telling the engine to leave, since both read
     * the engine's current user and room data.
     */
    public final void leaveRoom() {
        updateJoinState(0);
        scheduleReport(true);
        userStats.clear();

        if (engine != null) engine.leaveRoom();
    }

    /**
     * Reads the current role only for the log line. A missing engine yields -1, and any negative
     * engine result counts as failure.
     */
    public final boolean changeRole(int role) {
        VoiceStreamState roomStats = engine != null ? engine.getRoomStats() : null;
        Integer roomRole = roomStats != null ? roomStats.getRole() : null;
        int ret = engine != null ? engine.changeRole(role) : -1;
        VoiceLogger.instance.logInfo("change role: " + roomRole + " -> " + role + ", return " + ret);
        return ret >= 0;
    }

    public final void mute(boolean mute) {
        if (engine != null) engine.mute(mute);
    }

    public final String getSdkVersion() {
        return engine != null ? engine.getSdkVersion() : null;
    }

    public final String getStreamType() {
        return engine != null ? engine.getStreamType() : null;
    }

    public final void startRecording(String path) {
        if (engine != null) engine.startRecording(path);
    }

    public final void stopRecording(String path) {
        if (engine != null) engine.stopRecording(path);
    }

    public final void setPresence(int present) {
        if (engine != null) engine.setPresence(present);
    }

    /**
     * Returns 0 when there is no engine.
     */
    public final int getStatus() {
        return engine != null ? engine.getStatus() : 0;
    }

    public final void pauseAudio() {
        if (engine != null) engine.pauseAudio();
    }

    public final void resumeAudio() {
        if (engine != null) engine.resumeAudio();
    }

    public final void setVolume(int volume) {
        if (engine != null) engine.setVolume(volume);
    }

    public final void setListener(SMChatController.ChatEndListener listener) {
        if (engine != null) engine.setListener(listener);
    }

    public final void stopPreview() {
        if (engine != null) engine.stopPreview();
    }

    /**
     * Forwards first, then marks stage 2, which computes the join cost. Joining with role 2
     * records the first route sample.
     */
    @Override
    public void onJoinedRoom(long uid, int role, long cid) {
        if (callback != null) callback.onJoinedRoom(uid, role, cid);

        updateJoinState(2);

        if (role == 2) {
            scheduleReport(false);
        }
    }

    @Override
    public void onKickedOut() {
        if (callback != null) callback.onKickedOut();
    }

    /**
     * Role 2 records a route sample. Any other role uploads the collected samples and starts a new
     * batch.
     */
    @Override
    public void onRoleChanged(int role) {
        if (callback != null) callback.onRoleChanged(role);

        if (role == 2)
            scheduleReport(false);
        else
            scheduleReport(true);
    }

    /**
     * Marks stage 4, which stamps the start of the pull-audio timing.
     */
    @Override
    public void onUserUpToMic(long uid) {
        if (callback != null) callback.onUserUpToMic(uid);

        updateJoinState(4);
    }

    @Override
    public void onUserLeft(long uid) {
        if (callback != null) callback.onUserLeft(uid);
    }

    /**
     * Reports the error with the current user and room data before passing it on.
     */
    @Override
    public void onError(int error) {
        reportError(error);
        if (callback != null) callback.onError(error);
    }

    @Override
    public void onReconnecting() {
        if (callback != null) callback.onReconnecting();
    }

    @Override
    public void onUserSpeakingChanged(long uid, boolean isSpeaking) {
        if (callback != null) callback.onUserSpeakingChanged(uid, isSpeaking);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        if (callback != null) callback.onMuteChanged(mute);
    }

    /**
     * Marks stage 8, closing the up-to-mic to pull-audio timing.
     */
    @Override
    public void onPullAudioStarted(long uid) {
        if (callback != null) callback.onPullAudioStarted(uid);
        updateJoinState(8);
    }

    /**
     * Adds a quality sample for the user before forwarding the raw values.
     */
    @Override
    public void onAudioStats(long uid, int codec, int bitrate, float loseRate, int delay, int bufferDuration) {
        updateUserStats(uid, codec, bitrate, loseRate, delay, bufferDuration);
        if (callback != null) callback.onAudioStats(uid, codec, bitrate, loseRate, delay, bufferDuration);
    }

    /**
     * The first sample for a uid creates its accumulator from the local user, room, role, stream
     * type and SDK version at that moment. Later samples for the same uid reuse it, and with no
     * engine the sample is dropped.
     */
    private void updateUserStats(long uid, int codec, int bitrate, float loseRate, int delay, int bufferDuration) {
        if (engine != null) {
            if (!userStats.containsKey(String.valueOf(uid))) {
                VoiceStreamState stat = engine.getStats();
                String sdkVersion = engine.getSdkVersion();
                userStats.put(String.valueOf(uid), new RemoteAudioQos(stat.getUid(), uid, stat.getRoomId(), stat.getRole(), engine.getStreamType(), sdkVersion != null ? sdkVersion : ""));
            }
            RemoteAudioQos qos = userStats.get(String.valueOf(uid));
            if (qos != null) qos.addSample(codec, bitrate, loseRate, delay, bufferDuration);
        }
    }

    // state is a bit flag; each step is timed only the first time it is reached
    private void updateJoinState(int state) {
        // Stage 0 ends a session: pending delays are reported, then all timing is reset. The bit
        // test below then returns, because OR with 0 changes nothing.
        if (state == 0) {
            reportDelays();
            resetJoinState();
        }
        // Each bit is timed once per session; for example, a second onJoinedRoom leaves
        // joinRoomCost unchanged.
        if (joinState == (joinState | state)) return;
        joinState |= state;
        long currentTimeStamp = System.currentTimeMillis();
        switch (state) {
            case 1:
                startJoinStamp = currentTimeStamp;
                break;

            case 2:
                // Example: joinRoom at 1000 ms and onJoinedRoom at 4500 ms give 3500, reported
                // later as -2001. With no stage-1 stamp, reportDelays skips this value because
                // startJoinStamp is 0.
                joinRoomCost = currentTimeStamp - startJoinStamp;
                VoiceLogger.instance.logInfo("RTT 1: " + startJoinStamp + "=>" + currentTimeStamp + ", cost: " + joinRoomCost);
                break;

            case 4:
                userUpToMicStamp = currentTimeStamp;
                break;

            case 8:
                // Without a stage-4 stamp the cost stays 0 and only the log line is written.
                if (userUpToMicStamp != 0) {
                    pullAudioCost = currentTimeStamp - userUpToMicStamp;
                }
                VoiceLogger.instance.logInfo("RTT 2: " + userUpToMicStamp + "=>" + currentTimeStamp + ", cost: " + pullAudioCost);
                break;
        }
    }

    private void resetJoinState() {
        joinState = 0;
        startJoinStamp = 0;
        joinRoomCost = 0;
        userUpToMicStamp = 0;
        pullAudioCost = 0;
    }

    /**
     * Each stage is checked only if it was reached. Above 5000 ms reports the stronger code, above
     * 3000 ms the milder one, and 3000 or less reports nothing. A pull-audio delay is sent only if
     * a join was also started, because reportJoinIssue requires startJoinStamp.
     */
    private void reportDelays() {
        if (startJoinStamp != 0) {
            if (joinRoomCost > 5000L)
                reportJoinIssue(-2002);
            else if (joinRoomCost > 3000L)
                reportJoinIssue(-2001);
        }
        if (userUpToMicStamp != 0) {
            if (pullAudioCost > 5000L)
                reportJoinIssue(-2004);
            else if (pullAudioCost > 3000L)
                reportJoinIssue(-2003);
        }
    }

    /**
     * Sends the timing issue with user, room, role, stream type, SDK version and both stage
     * timings. Any exception is caught and printed, so a failed report cannot break leaveRoom or
     * release.
     */
    private void reportJoinIssue(int error) {
        if (startJoinStamp != 0) {
            try {
                Map param = new HashMap();
                if (engine != null) {
                    param.put("user_id", engine.getStats().getUid());
                    param.put("room_id", engine.getStats().getRoomId());
                    param.put("user_role", engine.getStats().getRole());
                    param.put("stream_type", engine.getStreamType());
                    String sdkVersion = engine.getSdkVersion();
                    param.put("sdk_version", sdkVersion != null ? sdkVersion : "");
                    param.put("start_join_stamp", startJoinStamp);
                    param.put("join_room_cost", joinRoomCost);
                    param.put("user_up_to_mic_stamp", userUpToMicStamp);
                    param.put("pull_audio_cost", pullAudioCost);
                }
                AppRouter.reportError(getErrorCode(error), getErrorMessage(error), param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps engine codes -1001 to -1008 and the delay codes -2001 to -2004 to report codes;
     * anything else goes to a single default.
     */
    private String getErrorCode(int error) {
        switch (error) {
            case -1001:
                return "103005001";
            case -1002:
                return "103005002";
            case -1003:
                return "103005003";
            case -1004:
                return "103005004";
            case -1005:
                return "103005005";
            case -1006:
                return "103005006";
            case -1007:
                return "103005007";
            case -1008:
                return "103005008";
            case -2001:
                return "103005020";
            case -2002:
                return "103005021";
            case -2003:
                return "103005022";
            case -2004:
                return "103005023";
            default:
                return "103005999";
        }
    }

    /**
     * Message for each code that getErrorCode maps, with a default for unknown codes.
     */
    private String getErrorMessage(int error) {
        switch (error) {
            case -1001:
                return "进房超时，10s未收到服务器返回结果";
            case -1002:
                return "进房失败，无法连接服务器";
            case -1003:
                return "SDK版本错误";
            case -1004:
                return "无效的房间信息";
            case -1005:
                return "长时间没有音频上行";
            case -1006:
                return "被房主踢出";
            case -1007:
                return "服务器过载";
            case -1008:
                return "重复登录";
            case -2001:
                return "进房时长超过3s，不大于5s";
            case -2002:
                return "进房时长超过5s";
            case -2003:
                return "拉流时长超过3s，不大于5s";
            case -2004:
                return "拉流时长超过5s";
            default:
                return "未知错误";
        }
    }

    /**
     * Same report as reportJoinIssue, but without timing fields and without the startJoinStamp
     * check. With no engine the parameter map is sent empty.
     */
    private void reportError(int error) {
        try {
            Map param = new HashMap();
            if (engine != null) {
                param.put("user_id", engine.getStats().getUid());
                param.put("room_id", engine.getStats().getRoomId());
                param.put("user_role", engine.getStats().getRole());
                param.put("stream_type", engine.getStreamType());
                String sdkVersion = engine.getSdkVersion();
                param.put("sdk_version", sdkVersion != null ? sdkVersion : "");
            }
            AppRouter.reportError(getErrorCode(error), getErrorMessage(error), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start gets a new monitor. A headset change while the room role is 2 records a route
     * sample, and the value register returns is taken as the initial plug state.
     */
    private void initRecorder() {
        headsetMonitor = new HeadsetMonitor();
        headsetMonitor.setListener((HeadsetMonitor.HeadsetListener) isMonitor -> {
            isPlugged = isMonitor;
            if (engine != null) {
                VoiceStreamState stats = engine.getRoomStats();
                if (stats != null && stats.getRole() == 2)
                    scheduleReport(false);
            }
        });
        if (context != null) isPlugged = headsetMonitor.register(context);
    }

    /**
     * Unregisters only when a context exists, so a release before any start does nothing here.
     */
    private void releaseRecorder() {
        if (context != null) headsetMonitor.unregister(context);
    }

    // records a timestamp each time the audio route switches between speaker and earphone
    private void scheduleReport(boolean upload) {
        // Upload path: with nothing recorded there is nothing to send. Otherwise it reports and
        // clears, even when reportRoute sent nothing for lack of room stats.
        if (upload) {
            if (earphoneTimestamps.size() == 0 && speakerTimestamps.size() == 0) return;
            reportRoute();
            clearTimestamps();
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        // The first sample of a batch sets startTimestamp. Later samples are kept only when the
        // route changed, since lastRouteSpeaker equals isPlugged exactly when the plug state
        // differs from the last sample.
        if (earphoneTimestamps.size() == 0 && speakerTimestamps.size() == 0) {
            startTimestamp = timestamp;
        } else {
            if (lastRouteSpeaker != isPlugged) return;
        }
        // Example: a first sample while unplugged goes to speakerTimestamps, and a later call
        // still unplugged is skipped. After plugging in, the next call goes to earphoneTimestamps.
        lastRouteSpeaker = !isPlugged;
        if (lastRouteSpeaker) {
            speakerTimestamps.add(timestamp);
        } else {
            earphoneTimestamps.add(timestamp);
        }
    }

    private void clearTimestamps() {
        startTimestamp = 0;
        if (earphoneTimestamps.size() != 0) earphoneTimestamps.clear();
        if (speakerTimestamps.size() != 0) speakerTimestamps.clear();
    }

    /**
     * Sends one route event covering startTimestamp to now, in seconds, with each list as an
     * underscore-joined string. Without an engine or room stats nothing is sent.
     */
    private void reportRoute() {
        if (engine != null) {
            VoiceStreamState stats = engine.getRoomStats();
            if (stats == null) return;
            long endTimestamp = System.currentTimeMillis() / 1000;
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("user_id", stats.getUid());
            extra.put("room_id", stats.getRoomId());
            extra.put("stream_type", getStreamType());
            extra.put("sdk_version", getSdkVersion());
            extra.put("start_time", startTimestamp);
            extra.put("end_time", endTimestamp);
            extra.put("earphone_timestamp", joinTimestamps(earphoneTimestamps));
            extra.put("speaker_timestamp", joinTimestamps(speakerTimestamps));
            EventLogger.getInstance().sendLog("party_room", "ktv_chat", "audio_route", null, extra);
        }
    }

    /**
     * Appends each value followed by an underscore, so [10, 25] becomes "10_25_" and an empty list
     * gives an empty string.
     */
    private String joinTimestamps(ArrayList<Long> timestamps) {
        String s = "";
        if (timestamps.size() != 0) {
            for (Long time : timestamps) {
                s += String.valueOf(time) + "_";
            }
        }
        return s;
    }
}
