/*
 * Turns party-room actions and stream player callbacks into analytics events and error reports.
 * Click and queue events are built on RxJava's computation scheduler from the room state given to
 * the constructor, then sent through EventLogger, while error codes go straight to
 * AppRouter.reportError. As a StreamCallback it keeps counters for each session. onPauseChanged
 * opens a pull session, the buffering callbacks add up loading time, and onStreamError closes and
 * logs it. onConnected opens a push session, onStats collects bitrate and delay samples, and
 * onReconnecting closes and logs it. The fields have no locking and are shared between callbacks
 * and the scheduled lambdas.
 */
package com.lorrenia.ktvlib.log;

import android.os.SystemClock;
import android.util.Log;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.controller.LiveStreamManager;
import com.lorrenia.ktvlib.event.StreamConnectStatusEvent;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.stream.StreamCallback;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyLogger extends PartyLogReporter implements StreamCallback {
    private static final String TAG6 = PartyLogger.class.getSimpleName();
    /**
     * Assigned from outside; it is only read to ask whether the player is in the foreground, and
     * each read first checks it and getPlayer() for null.
     */
    public LiveStreamManager player;

    /**
     * -1 means no pull session is open; onPauseChanged sets it, onStreamError resets it, and
     * onStreamError logs a session only when it is not -1.
     */
    private long pullStartTime = -1;

    private boolean isAnchorSinging;
    /**
     * Set to -1 by onPauseChanged until onStreamReady measures it; onStreamError reads -1 as "no
     * first frame yet".
     */
    private long firstScreenDuration;
    private long playDuration;
    private int loadingCnt;
    private long loadingDuration;
    private boolean isStartViewForeground = true;

    private PartyPresenter presenter;

    /**
     * Guards onBufferingEnd, so an end with no matching start adds no time.
     */
    private boolean isLoading = false;
    private long loadingStartTime;

    /**
     * The push fields below hold -1 after onConnected until onDisconnected or onReconnecting
     * measures them.
     */
    private long pushDuration;
    private long connectDuration;
    private long pushStartTime = -1;
    private int avgBitrate = 0;

    private long totalBitrate = 0;
    private long bitrateSampleCount = 0;

    /**
     * Countdown from 3; it drops on each low-average check in onStats, and the error is raised
     * when it reaches 0.
     */
    private int bitrateWarnCount;

    /**
     * Countdown from 10 that any sample under 1500 ms refills, so only 10 slow samples in a row
     * raise the error.
     */
    private int delayWarnCount;

    public PartyLogger(PartyRoomState dataManager) {
        super(dataManager);
    }

    public void setPresenter(PartyPresenter presenter) {
        this.presenter = presenter;
    }

    public void logPartyGetQueue(String result) {
        try {
            // The event is built later on a computation thread; this try only covers scheduling,
            // so an exception inside the lambda is not caught here.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                params.put("result", result);
                EventLogger.getInstance().logReceive(getLogExtras().logRecord.getPage(), "getQueue", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logPartyGetQueue", e);
        }
    }

    public void logClickSingButton() {
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                // Milliseconds on the SystemClock.elapsedRealtime clock since the room's log start
                // time.
                params.put("cost_time", SystemClock.elapsedRealtime() - getLogExtras().startTime);
                EventLogger.getInstance().logClick(getLogExtras().logRecord.getPage(), "room_sing", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logClickSingButton", e);
        }
    }

    /**
     * Static, so it takes params and the start time from the given room state instead of from this
     * logger's base class.
     */
    public static void logPartyClickQueue(String songId, PartyRoomState partyDataManager, LogRecordBean songSource) {
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = partyDataManager.getBaseLogParams();
                params.put("song_id", songId);
                params.put("cost_time", SystemClock.elapsedRealtime() - partyDataManager.getLogExtras().startTime);
                // The room's source is dropped, and the song's page is passed as the source
                // argument instead.
                params.remove("source");

                EventLogger.getInstance().logClick(partyDataManager.getLogExtras().logRecord.getPage(), "room_queue", songSource.getPage(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logPartyClickQueue", e);
        }
    }

    public void logPartyQueueSuccess(int result, int singWay, LogRecordBean songSource) {
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                // singWay 1 is logged as collab; every other value, 0 included, is logged as solo.
                String mediaType = (singWay == 1) ? "collab" : "solo";
                Map<String, Object> params = getParams();
                params.put("cost_time", SystemClock.elapsedRealtime() - getLogExtras().startTime);
                params.put("result", result);
                params.put("media_type", mediaType);
                params.remove("source");
                EventLogger.getInstance().logClick(getLogExtras().logRecord.getPage(), "queue_success", songSource.getPage(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logPartyQueueSuccess", e);
        }
    }

    public void logPartyDownQueue(String result, QueueItem queueItem) {
        try {
            // The flag is set before scheduling, so each queue item is logged at most once; a
            // repeat call for the same item does nothing.
            if (queueItem != null && !queueItem.isLogRemoved) {
                queueItem.isLogRemoved = true;
                io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                    // The index is 1-based. For items A, B, C and queueItem B the loop stops at 2.
                    // An absent uid leaves it at the list size, and an empty list leaves it at 0.
                    int queue_index = 0;
                    int collab_status = 0;
                    try {
                        List<QueueItem> queueItems = dataManager.getQueueItems();
                        for (QueueItem item : queueItems) {
                            queue_index++;
                            if (item.uid == queueItem.uid) {
                                break;
                            }
                        }
                        // collab_status is 1 when chorus_applys_map has any entry. If the lookup
                        // throws, the index and status reached so far are still logged below.
                        collab_status = queueItem.queueExtra.chorus_applys_map.size() > 0 ? 1 : 0;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Map<String, Object> params = getParams();
                    params.put("reason", result);
                    params.put("song_id", queueItem.song_id);
                    params.put("media_type", queueItem.isChorus() ? "collab" : "solo");
                    params.put("index", queue_index);
                    params.put("collab_status", collab_status);
                    EventLogger.getInstance().logClick(getLogExtras().logRecord.getPage(), "room_exit_queue", getLogExtras().logRecord.getSource(), params);
                });
            }
        } catch (Exception e) {
            Log.e(TAG6, "logPartyDownQueue", e);
        }
    }


    @Override
    public void onStreamReady(StreamEvent event) {
        getLogExtras().hasStreamPullSuccess = true;
        // Time from the start of the pull session to the first frame.
        firstScreenDuration = SystemClock.elapsedRealtime() - pullStartTime;
        // More than 10 000 ms to the first frame reports 103003102 for a Psi room or 103004102 for
        // a Kax room; any other room reports nothing.
        if (firstScreenDuration > 10 * 1000) {
            if (event.isPsiRoom()) {
                reportPsiPullError("103003102");
            } else if (event.isKaxRoom()) {
                reportPsiPullError("103004102");
            }
        }
        EventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id, false));

    }

    @Override
    public void onBufferingStart() {
        // Opens a loading interval and counts it. A second call before onBufferingEnd restarts
        // the interval and drops the time already spent.
        loadingStartTime = SystemClock.elapsedRealtime();
        isLoading = true;
        loadingCnt++;
    }

    @Override
    public void onBufferingEnd() {
        if (isLoading) {
            loadingDuration += SystemClock.elapsedRealtime() - loadingStartTime;
            isLoading = false;
        }
    }

    @Override
    public void onReconnectRequired(StreamEvent event) {
        // The failure is counted in the shared log extras before the code is reported.
        getLogExtras().streamPullFailedTimes++;
        if (event.isPsiRoom()) {
            reportPsiPullError("103003103");
        } else if (event.isKaxRoom()) {
            reportPsiPullError("103004103");
        }

        EventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id, true));
    }

    @Override
    public void onStreamError(StreamEvent event) {
        // Only an open pull session is measured and logged. The status event and the reset to -1
        // happen either way, so a second error without a new onPauseChanged logs nothing.
        if (-1 != pullStartTime) {
            // An interval that is still open is closed first, so its time counts in the total
            // checked next.
            if (isLoading) {
                onBufferingEnd();
            }
            // More than 10 000 ms of buffering across the whole session reports the 104 code for
            // the room kind.
            if (loadingDuration > 10 * 1000) {
                if (event.isPsiRoom()) {
                    reportPsiPullError("103003104");
                } else if (event.isKaxRoom()) {
                    reportPsiPullError("103004104");
                }
            }
            // No first frame arrived. With no player, or a player in the background, the value
            // becomes 0 and nothing is reported. In the foreground the 101 code is reported and -1
            // stays in the log.
            if (-1 == firstScreenDuration) {
                if (null == player || null == player.getPlayer() || !player.getPlayer().isForeground()) {
                    firstScreenDuration = 0;
                } else {
                    if (event.isPsiRoom()) {
                        reportPsiPullError("103003101");
                    } else if (event.isKaxRoom()) {
                        reportPsiPullError("103004101");
                    }

                }
            }
            // Whole session length, taken after the checks above and just before the session is
            // logged.
            playDuration = SystemClock.elapsedRealtime() - pullStartTime;
            logPullStream();

        }
        EventBus.getInstance().post(new StreamConnectStatusEvent(getRoom().id, false));
        pullStartTime = -1;
    }

    /**
     * 开始时间前台
     *
     * @param isAnchorSinging 是否是主播唱
     */
    @Override
    public void onPauseChanged(boolean isAnchorSinging) {
        // Opens a new pull session. The start time and every counter are reset, and -1 marks that
        // no frame has arrived yet.
        this.isAnchorSinging = isAnchorSinging;
        setPullStartTime(SystemClock.elapsedRealtime());
        loadingStartTime = SystemClock.elapsedRealtime();
        firstScreenDuration = -1;
        isLoading = false;
        loadingCnt = 0;
        loadingDuration = 0;
        if (null != player && null != player.getPlayer()) {
            // With no player, the foreground flag keeps its previous value, which starts as true.
            isStartViewForeground = player.getPlayer().isForeground();
        }
    }

    public void setPullStartTime(long startPullTimeMills) {
        this.pullStartTime = startPullTimeMills;
    }

    public void logPullStream() {
        // singingId and the session fields are fixed here, so a later lambda logs this session's
        // values.
        String singingId = getSingingId();
        final boolean anchorSinging = isAnchorSinging;
        final long firstScreen = firstScreenDuration;
        final long play = playDuration;
        final int loadCnt = loadingCnt;
        final long loadDuration = loadingDuration;
        final boolean startViewForeground = isStartViewForeground;
        try {
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                params.put("isAnchorSinging", anchorSinging);
                params.put("firstScreenDuration", firstScreen);
                params.put("playDuration", play);
                params.put("loadingCnt", loadCnt);
                params.put("loadingDuration", loadDuration);
                params.put("singing_id", singingId);
                // Taken when the lambda runs, not when logPullStream is called.
                params.put("elapsedRealtime", SystemClock.elapsedRealtime());
                params.put("isStartViewForeground", startViewForeground);
                EventLogger.getInstance().logPartyPullStream(getLogExtras().logRecord.getPage(), "", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logPullStreamQueue", e);
        }
    }

    @Override
    public void onConnected() {
        // Opens a push session. The measured values go to -1, the sample count goes to 0, and the
        // two warning countdowns go back to 3 and 10.
        pushStartTime = SystemClock.elapsedRealtime();
        connectDuration = -1;
        totalBitrate = -1;
        avgBitrate = -1;
        bitrateSampleCount = 0;
        pushDuration = -1;
        bitrateWarnCount = 3;
        delayWarnCount = 10;
    }

    @Override
    public void onDisconnected() {
        getLogExtras().hasStreamPushSuccess = true;
        // Time since onConnected; it is read later, when onReconnecting logs the push.
        connectDuration = SystemClock.elapsedRealtime() - pushStartTime;
    }

    @Override
    public void onError(String error) {
        // With no presenter set, the error is dropped.
        if (presenter != null) {
            presenter.onSingError(true, error, "exception");
        }
    }

    @Override
    public void onStats(int bitRate, int delayMs, StreamEvent event) {
        totalBitrate += bitRate;
        bitrateSampleCount++;
        // The tenth slow sample in a row reports 103003003 and returns, so the bitrate check is
        // skipped for that sample. After that the count goes below zero and raises nothing more
        // until a fast sample refills it.
        if (delayMs >= 1500) {
            delayWarnCount--;
            if (delayWarnCount == 0) {
                presenter.onSingError(true, "103003003", "exception");
                return;
            }
        } else {
            delayWarnCount = 10;
        }
        //判断平均码率
        if (bitrateSampleCount % 5 == 4 && (int) (totalBitrate / bitrateSampleCount) < 40) {
            bitrateWarnCount--;
            // This fires once per push session, on the third low check; later low checks take the
            // count below zero.
            if (bitrateWarnCount == 0) {
                String errCode = getStreamErrorCode(event);
                //点错误码
                presenter.onSingError(true, errCode, "exception");
            }
        }
    }

    @Override
    public void onReconnecting() {
        // Only an open push session is logged. A sample count of 0 is raised to 1 so the division
        // cannot throw, and the average is then the raw total.
        if (-1 != pushStartTime) {
            if (0 == bitrateSampleCount) {
                bitrateSampleCount = 1;
            }
            avgBitrate = (int) (totalBitrate / bitrateSampleCount);
            // An average below 50 reports 103003004 whatever the room kind, which is a different
            // threshold from the 40 used in onStats.
            if (avgBitrate < 50) {
                reportPsiPushError("103003004");
            }
            pushDuration = SystemClock.elapsedRealtime() - pushStartTime;
            logPushStreamQueue();
        }
        // The reset means a second call without a new onConnected logs nothing.
        pushStartTime = -1;
    }

    /**
     * Picks the low-bitrate code by room kind and chorus role. A Psi room gives 103003003, or
     * 103003105 for the first chorus singer, or 103003107 for the secondary; a Kax room uses
     * 103004 the same way. The secondary check runs last, so it wins if both roles hold. Any other
     * room gets an empty string.
     */
    private String getStreamErrorCode(StreamEvent event) {
        String errCode = "";
        if (event.isPsiRoom()) {
            errCode = "103003003";
            if (dataManager != null && dataManager.getSinger() != null) {
                if (dataManager.getSinger().isMeChorusFirst()) {
                    errCode = "103003105";
                }
                if (dataManager.getSinger().isMeChorusSecondary()) {
                    errCode = "103003107";
                }
            }
        } else if (event.isKaxRoom()) {
            errCode = "103004003";
            if (dataManager != null && dataManager.getSinger() != null) {
                if (dataManager.getSinger().isMeChorusFirst()) {
                    errCode = "103004105";
                }
                if (dataManager.getSinger().isMeChorusSecondary()) {
                    errCode = "103004107";
                }
            }

        }
        return errCode;
    }

    /**
     * Only singingId is fixed at call time. connectDuration, avgBitrate and pushDuration are read
     * when the lambda runs, so a push session opened in between changes what is logged.
     */
    public void logPushStreamQueue() {
        try {
            String singingId = getSingingId();
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
                Map<String, Object> params = getParams();
                params.put("connectDuration", connectDuration);
                params.put("avgBitrate", avgBitrate);
                params.put("pushDuration", pushDuration);
                params.put("singing_id", singingId);
                params.put("elapsedRealtime", SystemClock.elapsedRealtime());
                EventLogger.getInstance().logPartyPushStream(getLogExtras().logRecord.getPage(), "", getLogExtras().logRecord.getSource(), params);
            });
        } catch (Exception e) {
            Log.e(TAG6, "logPushStreamQueue", e);
        }
    }

    /**
     * roomId, ip and port are sent only when both the room and its gateway exist. Otherwise ip and
     * port are the string "null" and there is no roomId.
     */
    public void reportGetQueueError(String errMsg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom() && null != getRoom().gateway) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }

            AppRouter.reportError("103002002", errMsg, params);
        } catch (Exception e) {
            Log.e(TAG6, "reportGetQueueError", e);
        }
    }

    /**
     * errCode is sent as both code and message. singing_id joins the singer id and room id with an
     * underscore, for example 42_7, and is added only when both a room and a singer exist.
     */
    public void reportPsiPushError(String errCode) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom()) {
                params.put("roomId", getRoom().id);
                if (null != dataManager.getSinger()) {
                    params.put("singing_id", dataManager.getSinger().singing_id + "_" + getRoom().id);
                }
            }
            AppRouter.reportError(errCode, errCode, params);

        } catch (Exception e) {
            Log.e(TAG6, "reportPsiPushError", e);
        }
    }

    /**
     * Used for both Psi and Kax pull codes; the params are built the same way as in
     * reportPsiPushError.
     */
    public void reportPsiPullError(String errCode) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom()) {
                params.put("roomId", getRoom().id);
                if (null != dataManager.getSinger()) {
                    params.put("singing_id", dataManager.getSinger().singing_id + "_" + getRoom().id);
                }
            }
            AppRouter.reportError(errCode, errCode, params);
        } catch (Exception e) {
            Log.e(TAG6, "reportPsiPullError", e);
        }
    }


    /**
     * Same params as reportPsiPullError, with the fixed code 103004203.
     */
    public void reportPsiPullFailure() {
        try {
            Map<String, Object> params = new HashMap<>();
            if (null != getRoom()) {
                params.put("roomId", getRoom().id);
                if (null != dataManager.getSinger()) {
                    params.put("singing_id", dataManager.getSinger().singing_id + "_" + getRoom().id);
                }
            }
            AppRouter.reportError("103004203", "103004203", params);
        } catch (Exception e) {
            Log.e(TAG6, "reportPsiPullError", e);
        }
    }

    /**
     * The singer id is used only while the status is SINGING or INIT; otherwise, or with no
     * singer, the text is "null". The room id is appended, so singer 42 in room 7 gives 42_7, and
     * no singer gives null_7.
     */
    private String getSingingId() {
        //获取singingId
        String singing_id;
        if (dataManager.getSinger() == null) {
            singing_id = "null";
        } else if (dataManager.getSinger().status == Singer.SingerStatus.SINGING) {
            singing_id = String.valueOf(dataManager.getSinger().singing_id);
        } else if (dataManager.getSinger().status == Singer.SingerStatus.INIT) {
            singing_id = String.valueOf(dataManager.getSinger().singing_id);
        } else {
            singing_id = "null";
        }
        if (null != getRoom()) {
            singing_id += "_" + getRoom().id;
        }
        return singing_id;
    }

    public void recordSingerInit() {
        try {
            // Wall-clock stamp in the shared tracker; the logSelectSing methods measure their
            // cost_time from it.
            SingTimeTracker.getInstance().setStartTime(System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(TAG6, "recordSingerInitData", e);
        }
    }

    /**
     * Logs room_select_sing with result initivative. The tracker is discarded afterwards, so if
     * recordSingerInit is not called for the next selection its start stays 0 and cost_time caps
     * at 15.
     */
    public void logSelectSingInitiative() {
        if (dataManager.getSinger() != null) {
            HashMap<String, Object> params = new HashMap<>();
            //上主动
            params.put("song_id", dataManager.getSinger().song_id);
            params.put("result", "initivative");
            params.put("media_type", dataManager.getSinger().isSolo() ? "solo" : "collab");
            SingTimeTracker.getInstance().recordFinishTime(System.currentTimeMillis());
            SingTimeTracker.getInstance().putAllParams(params);
            SingTimeTracker.getInstance().putAllParams(dataManager.getBaseLogParams());

            EventLogger.getInstance().logClick("party_room", "room_select_sing", null, SingTimeTracker.getInstance().getParams());
            SingTimeTracker.getInstance().reset();
        }
    }

    /**
     * Same flow as logSelectSingInitiative, but with result start.
     */
    public void logSelectSingStart() {
        if (dataManager.getSinger() != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("song_id", dataManager.getSinger().song_id);
            params.put("result", "start");
            params.put("media_type", dataManager.getSinger().isSolo() ? "solo" : "collab");
            SingTimeTracker.getInstance().recordFinishTime(System.currentTimeMillis());
            SingTimeTracker.getInstance().putAllParams(params);
            SingTimeTracker.getInstance().putAllParams(dataManager.getBaseLogParams());

            EventLogger.getInstance().logClick("party_room", "room_select_sing", null, SingTimeTracker.getInstance().getParams());
            SingTimeTracker.getInstance().reset();
        }
    }

    /**
     * Fills the recording logger, then reports room_finish_sing only when getNeedReport allows.
     * The two try blocks are separate, so a failure while filling params still lets the report
     * run, and clearInstance runs in every case.
     */
    @Override
    public void onClosed() {
        try {
            RecordingLogger.getInstance().recordLength(System.currentTimeMillis());
            RecordingLogger.getInstance().putParam("audio_effect", RecorderSettings.getInstance().getKtvAudioEffect());
            RecordingLogger.getInstance().putAllParams(dataManager.getBaseLogParams());
        } catch (Exception e) {
            LogUtils2.e(TAG6, e.getMessage());
        }
        try {
            if (RecordingLogger.getInstance().getNeedReport()) {
                EventLogger.getInstance().logClick("party_room", "room_finish_sing", null, RecordingLogger.getInstance().getParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordingLogger.getInstance().clearInstance();
    }
}
