/*
 * Builds analytics events from app actions and hands them all to LogRecorder through one funnel,
 * sendLog. Each public log method fixes an action name and maps its arguments onto four positional
 * slots (page, action, object, source) plus a parameter map. A few methods read the top page from
 * StateManager instead of taking it as arguments. sendLog copies the map, stamps the current
 * network state and forwards the event, while uploadLog and setMaxRecordCount pass straight
 * through to LogRecorder. Callers reach the class through a lazily created singleton.
 */
package com.lorrenia.framework.log;

import com.lorrenia.framework.utils.NetworkUtils3;

import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.network.state.NetworkState;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {

    private static EventLogger eventLogger;
    public static int defaultMaxRecordCount = 20;

    private EventLogger() {

    }

    /**
     * The instance is created on first use with double-checked locking on the class, so concurrent
     * first callers end up sharing one logger.
     */
    public static EventLogger getInstance() {

        if (eventLogger == null) {
            synchronized (EventLogger.class) {
                if (eventLogger == null) {// 类级的内部锁
                    eventLogger = new EventLogger();
                }
            }
        }

        return eventLogger;
    }

    /**
     * Asks the log module to upload what it has recorded; nothing is built or queued here.
     */
    public void uploadLog() {
        LogRecorder.INSTANCE.uploadLog();
    }

    public void logClick(String page, String object, String page_source, Map<String, Object> params) {

        sendLog(page, "click", object, page_source, params);
    }

    /**
     * Page and source are read from StateManager's top page at the moment of the call, so the
     * event belongs to whatever page is on top then.
     */
    public void logClickInCurrentPage(String object, Map<String, Object> params) {

        sendLog(StateManager.getInstance().getTopPageName(), "click", object, StateManager.getInstance().getTopPageSource(), params);

    }

    public void logPerformance(String page, Map<String, Object> params) {
        sendLog(page, "performance", null, null, params);
    }

    public void logVipSubscribe(String page, String page_source, String object, Map<String, Object> params) {
        sendLog(page, "vip_subscribe", object, page_source, params);
    }

    /**
     * The String argument fills the object slot, not the parameter map; only the map is sent as
     * parameters.
     */
    public void logLatencyTest(String params, Map<String, Object> map) {
        sendLog(StateManager.getInstance().getTopPageName(), "latency_test", params, StateManager.getInstance().getTopPageSource(), map);
    }

    public void logVideoCall(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "video_call", object, page_source, params);
    }

    public void logLoadAudioEngine(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "loadaudioengine", object, page_source, params);
    }

    public void logAudioServerException(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "audio_server_exception", object, page_source, params);
    }


    public void logPlay(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "play", object, page_source, params);
    }

    public void logView(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "view", object, page_source, params);
    }

    public void logShow(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "show", object, page_source, params);
    }

    public void logVisit(String page, String object, String page_source, Map<String, Object> params) {

        sendLog(page, "visit", object, page_source, params);

    }

    public void logVisitInCurrentPage(String object, Map<String, Object> params) {

        sendLog(StateManager.getInstance().getTopPageName(), "visit", object, StateManager.getInstance().getTopPageSource(), params);
    }

    public void logReceive(String page, String object, String page_source, Map<String, Object> params) {

        sendLog(page, "receive", object, page_source, params);

    }

    public void logForbidden(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "forbidden", object, page_source, params);
    }

    public void logGmsUninstall(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "gms_uninstall", object, page_source, params);
    }

    public void logScroll(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "scroll", object, page_source, params);
    }

    /**
     * Packs one request's metrics under shared keys: reqName becomes the page, from and to become
     * object and source, statusCode goes under index and the carrier name under provider. reason
     * is added only for a non-empty msg, so a null or "" message leaves the key absent.
     */
    public void logApiRequest(String reqName, String from, String to, long start, long duration, String status, long responseSize, int statusCode, String msg, String protocol, boolean isSupportQuic, long rtt) {

        Map<String, Object> params = new HashMap<>();
        params.put("provider", NetworkUtils3.getOperatorName(App.INSTANCE));
        params.put("start_time", start);
        params.put("loading_time", duration);
        params.put("action", status);
        params.put("size", responseSize);
        params.put("index", statusCode);
        params.put("protocol", protocol);
        params.put("support_quic", isSupportQuic);
        params.put("rtt", rtt);
        if (!TextUtils.isEmpty(msg)) {
            params.put("reason", msg);
        }
        sendLog(reqName, "api", from, to, params);
    }


    /**
     * An empty or null api name drops the event entirely instead of sending one with no page.
     */
    public void logApiBasic(String api, String start_page, String start_source, long start_time, long loading_time, String action) {

        if (!TextUtils.isEmpty(api)) {
            Map<String, Object> params = new HashMap<>();
            params.put("provider", NetworkUtils3.getOperatorName(App.INSTANCE));
            params.put("start_time", start_time);
            params.put("loading_time", loading_time);
            params.put("action", action);
            sendLog(api, "api", start_page, start_source, params);
        }
    }

    /**
     * Resource fetches reuse the api action: res is the page, downLoad the object and network the
     * source, and an empty res sends nothing.
     */
    public void logResourceLoad(String res, String downLoad, String network, long start_time, long loading_time, String result, int statusCode, long contentLength) {
        if (!TextUtils.isEmpty(res)) {
            Map<String, Object> params = new HashMap<>();
            params.put("provider", NetworkUtils3.getOperatorName(App.INSTANCE));
            params.put("start_time", start_time);
            params.put("loading_time", loading_time);
            params.put("action", result);
            params.put("index", statusCode);
            params.put("size", contentLength);
            sendLog(res, "api", downLoad, network, params);
        }
    }

    public void logUpload(String api, String start_page, String start_source, Map<String, Object> params) {

        sendLog(api, "upload", start_page, start_source, params);
    }

    public void logDownload(String page, String source, String device, Map<String, Object> params) {
        sendLog(page, "download", source, device, params);
    }

    /**
     * The creation time is sent in whole seconds, for example 12345 ms becomes 12, and the page is
     * null.
     */
    public void logAppCreate() {
        Map<String, Object> params = new HashMap<>();
        params.put("start_timestamp", System.currentTimeMillis() / 1000);
        sendLog(null, "application_create", null, null, params);
    }

    /**
     * Records a click with object enter_recording and then asks for an upload right away, whereas
     * logSing sends the same shape without an upload.
     */
    public void logEnterRecording(String songId, int type, String recordSource, String source) {

        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("index", type);
        getInstance().logClick(recordSource, "enter_recording", source, params);
        uploadLog();
    }

    public void logSing(String songId, int type, String recordSource, String source) {

        Map<String, Object> params = new HashMap<>();
        params.put("song_id", songId);
        params.put("index", type);
        getInstance().logClick(recordSource, "sing", source, params);

    }

    /**
     * Sends the same event as logSing, passing the arguments through unchanged.
     */
    public void logSingClick(String songId, int type, String recordSource, String source) {
        logSing(songId, type, recordSource, source);
    }

    /**
     * Same as logEnterRecording, including its upload request.
     */
    public void logRecordStart(String songId, int type, String recordSource, String source) {
        logEnterRecording(songId, type, recordSource, source);
    }

    public void logPageOpen(String page, String object, String page_source, Map<String, Object> params) {
        logVisit(page, object, page_source, params);
    }

    /**
     * Page and source are both fixed to "playlist"; only the params vary.
     */
    public void logPlaylistPlay(Map<String, Object> params) {
        sendLog("playlist", "play", null, "playlist", params);
    }

    public void logFollow(String source, String referrer, Map<String, Object> params) {
        LogUtils2.logInfo("page = " + source + " source = " + referrer);
        logClick(source, "follow", referrer, params);
    }

    /**
     * Turns the boolean into "success" or "failed" and sends the result through logFollow, so it
     * arrives as a follow click carrying user_id, target_id and result.
     */
    public void logFollowResult(String source, String referrer, String userId, String targetID, boolean result) {
        Map<String, Object> map = CollectionUtils.mapOf("user_id", userId, "target_id", targetID, "result", result ? "success" : "failed");
        logFollow(source, referrer, map);
    }

    public void logUnfollow(String source, String referrer, Map<String, Object> params) {
        logClick(source, "unfollow", referrer, params);
    }

    /**
     * Same shape as logFollowResult, but sent as an unfollow click.
     */
    public void logUnfollowResult(String source, String referrer, String userId, String targetID, boolean result) {

        Map<String, Object> map = CollectionUtils.mapOf("user_id", userId, "target_id", targetID, "result", result ? "success" : "failed");
        logUnfollow(source, referrer, map);
    }

    public void logLike(String page, String source, Map<String, Object> params) {
        logClick(page, "like", source, params);
    }

    public void logUnlike(String page, String source, Map<String, Object> params) {
        logClick(page, "unlike", source, params);
    }

    /**
     * Every event built in this class reaches LogRecorder through here. The caller's map is copied
     * rather than modified, and a null or empty map still yields an event that holds just
     * network_state. network_state is put after the copy, so it overrides any value a caller
     * passed under that key.
     */
    public void sendLog(String currentPage, String action, String object, String source, Map<String, Object> params) {
        try {
            Map<String, Object> mParams = new HashMap<>();
            if (params != null && params.size() > 0) {
                mParams.putAll(params);
            }
            mParams.put("network_state", NetworkState.getInstance().getState());

            LogRecorder.INSTANCE.recordLog(currentPage, action, object, source, mParams);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds visit parameters without sending them. The start time is in milliseconds and duration
     * is in whole seconds, truncated: a start 2500 ms before now gives a duration of 2.
     */
    public static Map<String, Object> buildVisitParams(long startTimestamp) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "visit");
        long currentTimestamp = System.currentTimeMillis();
        params.put("start_timestamp", startTimestamp);
        params.put("end_timestamp", currentTimestamp);
        params.put("duration", (currentTimestamp - startTimestamp) / 1000);
        return params;
    }

    /**
     * Passes the limit on to the log module through the router; nothing is stored here.
     */
    public void setMaxRecordCount(int maxRecordCount) {
        LogRecorder.INSTANCE.setMaxRecordCount(maxRecordCount);
    }

    public void logLoginRequest(boolean result,String loginAction){
        sendLog("login_page", "request", "deeplink", "login_page", CollectionUtils.mapOf("result", result ? "success" : "failed", "action", loginAction));
    }

    public void logSplashDeeplink(String from, String action) {

        // Also reports whether the popular list had already loaded, read from AppConfig at send
        // time.
        sendLog("splash", "request", "defer_deeplink", "splash", CollectionUtils.mapOf("link_from", from, "hasLoadPopular", AppConfig.LanguagePrefs.hasLoadedPopular(), "action", action));
    }

    /**
     * dummy is used as the page and device as the source; the boolean result is sent as-is, not as
     * success or failed.
     */
    public void logDeferDeeplinkResult(boolean result, String messgae, String dummy, String device) {

        sendLog(dummy, "api", "defer_deeplink", device, CollectionUtils.mapOf("result", result, "message", messgae));

    }

    /**
     * Normalises conversion keys into one prefix space: a key without af_ is wrapped, so
     * media_source becomes af_media_source_qm, while af_status is kept unchanged. This loop runs
     * outside sendLog's try, so a null map throws to the caller.
     */
    public void logAppsFlyerInstall(Map<String, String> conversionData) {
        Map<String, Object> values = new HashMap<>();
        for (String key : conversionData.keySet()) {
            if (!key.startsWith("af_")) {
                values.put("af_" + key + "_qm", conversionData.get(key));
            } else {
                values.put(key, conversionData.get(key));
            }
        }
        sendLog("af_page", "api", "install", "af_page", values);

    }

    public void logConnectionTest(String conn) {

        // Sent with no source, and conn is reported as the result.
        sendLog("runtime", "request", "conn_test",  null, CollectionUtils.mapOf("result", conn));
    }

    public void logQuit(String page, String object, String page_source, Map<String, Object> params) {

        sendLog(page, "quit", object, page_source, params);

    }

    public void logPartyPushStream(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "party_push_stream", object, page_source, params);
    }
    public void logPartyPullStream(String page, String object, String page_source, Map<String, Object> params) {
        sendLog(page, "party_pull_stream", object, page_source, params);
    }
}
