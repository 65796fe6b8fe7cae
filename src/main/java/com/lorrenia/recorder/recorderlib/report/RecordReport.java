/*
 * Turns recording, preview, latency and distortion-test events into analytics calls. Each method
 * builds a new map of keys to values and passes it, along with page, owner and source strings, to
 * one method of the EventLogger singleton. The logger method chosen sets the kind of event, and
 * the map keys set the fields that get sent. The methods keep no state, so they can be called in
 * any order. Flags are sent in two forms, as 1 or 0 for some keys and as raw booleans for others.
 */
package com.lorrenia.recorder.recorderlib.report;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.quasato.audio.parms.MediaEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报工具类
 */
public class RecordReport {
    /**
     * 开始录制上报
     */
    public static void reportRecordStart(String page, String owner, String source, String song_id, int index, String media_type, boolean vertical) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        // The vertical flag becomes a text status: true gives vertical and false gives horizontal.
        // reportRecordDetails uses the same mapping.
        map.put("status", vertical ? "vertical" : "horizontal");
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    /**
     * 结束录制上报
     */
    public static void reportRecordFinish(String page, String owner, String source, String song_id, int index, String media_type, String finish_type,
                                          long song_length, long recording_length,
                                          String filter, boolean beautyEnable, int pitchEffect, boolean isEarBackEnable) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        map.put("finish_type", finish_type);
        map.put("song_length", song_length);
        map.put("recording_length", recording_length);
        map.put("filter", filter);
        // beauty_enable and vocie_back are sent as 1 or 0, while pitch_effect and both lengths are
        // passed through exactly as given, with no unit conversion.
        map.put("beauty_enable", beautyEnable ? 1 : 0);
        map.put("pitch_effect", pitchEffect);
        map.put("vocie_back", isEarBackEnable ? 1 : 0);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    /**
     * 进入录音页面
     */
    public static void reportRecordEntry(String page, String owner, String source, String song_id, int index, String media_type) {
        // Sends only the song, index and media type. reportRecordStop and reportRecordRetry send
        // the same three keys, so only the page, owner and source arguments tell these events
        // apart.
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    /**
     * Sends the full summary of one recording: song and media type, filter and audio effect, the
     * camera, public, cover and description codes, both lengths, the reason, buffer size, both
     * latency values, and the reverb and room-size settings. build_id is read from
     * android.os.Build here rather than passed in.
     */
    public static void reportRecordDetails(String page, String owner, String source, String song_id, int index, String media_type, String filter, String audio_effect, int camera,
                                           int public_state, int cover_change, int description, long song_length, long recording_length,
                                           String reason, int bufferSize, int latency_time_from_server, int latency_time,
                                           boolean isUserAdjustLatencyTime,boolean vertical, boolean beautyEnable, int pitchEffect, boolean isEarBackEnable,
                                           boolean isCustomEffectParamOfReverbAdjust, float customEffectParamOfReverb,
                                           boolean isCustomEffectParamOfRoomsizeAdjust, float customEffectParamOfRoomsize) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        map.put("filter", filter);
        map.put("audio_effect", audio_effect);
        map.put("camera", camera);
        map.put("public", public_state);
        map.put("cover_change", cover_change);
        map.put("description", description);
        map.put("song_length", song_length);
        map.put("recording_length", recording_length);
        map.put("reason", reason);
        map.put("build_id", Build.ID);
        map.put("buffer_size", bufferSize);
        map.put("latency_time_from_server", latency_time_from_server);
        map.put("latency_time", latency_time);
        // is_user_adjust_latency, adjust_reverb and adjust_roomsize are sent as booleans, unlike
        // the 1 or 0 keys. reverb_value and roomsize_value are sent even when the matching adjust
        // flag is false.
        map.put("is_user_adjust_latency", isUserAdjustLatencyTime);
        map.put("status", vertical ? "vertical" : "horizontal");
        map.put("beauty_enable", beautyEnable ? 1 : 0);
        map.put("pitch_effect", pitchEffect);
        map.put("vocie_back", isEarBackEnable ? 1 : 0);
        map.put("adjust_reverb", isCustomEffectParamOfReverbAdjust);
        map.put("reverb_value", customEffectParamOfReverb);
        map.put("adjust_roomsize", isCustomEffectParamOfRoomsizeAdjust);
        map.put("roomsize_value", customEffectParamOfRoomsize);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    /**
     * Reports the outcome of a latency test using the same latency, filter, beauty, reverb and
     * room-size keys as reportRecordDetails, but with no song or media keys.
     */
    public static void reportLatencyTest(String page, String owner, String source, String result, String reason,
                                         int bufferSize , int latency_time_from_server, int latency_time,boolean isUserAdjustLatencyTime,
                                         String filterName, boolean beautyEnable, boolean isCustomEffectParamOfReverbAdjust
                                        , float customEffectParamOfReverb, boolean isCustomEffectParamOfRoomsizeAdjust, float customEffectParamOfRoomsize) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        map.put("reason", reason);
        map.put("build_id", Build.ID);
        map.put("buffer_size", bufferSize);
        map.put("latency_time_from_server", latency_time_from_server);
        map.put("latency_time", latency_time);
        map.put("is_user_adjust_latency", isUserAdjustLatencyTime);
        map.put("filter", filterName);
        map.put("beauty_enable", beautyEnable ? 1 : 0);
        map.put("adjust_reverb", isCustomEffectParamOfReverbAdjust);
        map.put("reverb_value", customEffectParamOfReverb);
        map.put("adjust_roomsize", isCustomEffectParamOfRoomsizeAdjust);
        map.put("roomsize_value", customEffectParamOfRoomsize);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    /**
     * 录音异常上报
     */
    public static void reportRecordError(String page, String owner, String source, boolean success, int erroCode, String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", success);
        map.put("erroCode", erroCode);
        // The code is appended to the reason after " : ", so the reason init with code 12 gives
        // "init : 12". A null reason gives "null : 12" through Java string concatenation.
        map.put("reason", reason + " : " + erroCode);
        EventLogger.getInstance().logLoadAudioEngine(page, owner, source, map);
    }

    public static void reportRecordErrorCode(String page, String songId, int errorCode, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", songId);
        map.put("erroCode", errorCode);
        map.put("reason", errorMsg + " : " + errorCode);
        // Owner and source are passed as null, so only the page argument and the map identify the
        // event.
        EventLogger.getInstance().logAudioServerException(page, null, null, map);
    }

    /**
     * 录制取消上报
     */
    public static void reportRecordCancel(String page, String owner, String source, String song_id, int index, String media_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        // A cancel is logged as a view event, while start, stop and retry are logged as click
        // events.
        EventLogger.getInstance().logView(page, owner, source, map);
    }

    public static void reportRecordStop(String page, String owner, String source, String song_id, int index, String media_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    public static void reportRecordRetry(String page, String owner, String source, String song_id, int index, String media_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("index", index);
        map.put("media_type", media_type);
        EventLogger.getInstance().logClick(page, owner, source, map);
    }

    public static void reportScore(String song_id, String mediaType, int point, String grade, int valid_sentence, int sung_sentence, int avg_score, boolean is_midi) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", song_id);
        map.put("media_type", mediaType);
        map.put("point", point);
        map.put("grade", grade);
        map.put("valid_sentence", valid_sentence);
        map.put("sung_sentence", sung_sentence);
        map.put("avg_score", avg_score);
        map.put("is_midi", is_midi ? 1 : 0);
        // The page and owner are fixed to recording and score, with no source. is_midi is sent as
        // 1 or 0, and the score numbers are passed as given.
        EventLogger.getInstance().logShow("recording", "score", null, map);
    }

    /**
     * 解析录制媒体类型
     *
     * @param mediaEntry MediaEntry
     * @return audio、video 或 hook，其余情况为 null
     */
    public static String resolveRecordType(MediaEntry mediaEntry) {
        // mediaEntry must not be null, because getMediaType is called on it. Within the video
        // type, isHook is checked first, so an entry that is both a hook and a video resolves to
        // hook. A video-type entry that is neither stays null.
        String mediaType = null;
        if ("audio".equals(mediaEntry.getMediaType())) {
            mediaType = "audio";
        } else if ("video".equals(mediaEntry.getMediaType())) {
            if (mediaEntry.isHook()) {
                mediaType = "hook";
            } else if (mediaEntry.isVideo()) {
                mediaType = "video";
            }
        }
        return mediaType;
    }

    public static void reportMaxRecordCount(int maxRecordCount) {
        EventLogger.getInstance().setMaxRecordCount(maxRecordCount);
    }

    public static void reportEffectChange(String source, String songId, String effect) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", songId);
        map.put("audio_effect", effect);
        EventLogger.getInstance().logClick("preview", "change_effect", source, map);
    }

    public static void reportPreviewEvent(String source, String event) {
        // Sends no extra fields: the map is null, and event fills the second logger slot under the
        // page preview.
        EventLogger.getInstance().logClick("preview", event, source, null);
    }

    public static void reportEarBackStatus(int status) {
        // A one-entry ArrayMap holds the status, and the third logger slot gets an empty string
        // rather than null.
        Map<String, Object> ear = new ArrayMap<>(1);
        ear.put("status", status);
        EventLogger.getInstance().logClick("preview", "ear_back", "", ear);
    }

    public static void reportPreviewLatency(int bufferSize, int latencyTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("buffer_size", bufferSize);
        map.put("latency_time", latencyTime);
        map.put("build_id", Build.ID);
        // Uses logLatencyTest under the page preview, and the build id is read from
        // android.os.Build here.
        EventLogger.getInstance().logLatencyTest("preview", map);
    }

    public static void reportInvalidArguments(String source, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        // reportInvalidArguments, reportJsonError and reportSpaceFull share one shape: a fixed
        // reason code plus the caller's message in reason_msg, with source as the first logger
        // argument. Only reportJsonError goes through sendLog, which takes error as an extra
        // argument.
        map.put("reason", "invalid_argments");
        map.put("reason_msg", errorMsg);
        EventLogger.getInstance().logClick(source, "record_error_report", null, map);
    }

    public static void reportJsonError(String source, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "json_exception");
        map.put("reason_msg", errorMsg);
        EventLogger.getInstance().sendLog(source, "error", "record_error_report", null, map);
    }

    public static void reportSpaceFull(String source, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "record_space_full");
        map.put("reason_msg", errorMsg);
        EventLogger.getInstance().logClick(source, "record_error_report", null, map);
    }

    public static void reportEvent(String source, String targetName, String owner, Map<String, Object> map) {
        // Passes the caller's map through unchanged. The arguments are forwarded in the order
        // source, targetName, owner, which are the slots other methods fill with page, owner and
        // source.
        EventLogger.getInstance().logClick(source, targetName, owner, map);
    }

    public static void reportDistortionError(int errorCode, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("erroCode", errorCode);
        // Builds the reason the same way as reportRecordErrorCode, with the code appended, under
        // the fixed page distortion and with null owner and source.
        map.put("reason", errorMsg + " : " + errorCode);
        EventLogger.getInstance().logAudioServerException("distortion", null, null, map);
    }

    public static void reportDistortionStop(String owner) {
        // Logged as a visit with no map; the owner argument fills the third logger slot.
        EventLogger.getInstance().logVisit("distortion", null, owner, null);
    }

    public static void reportDistortionStart(String pageName, boolean success) {
        Map<String, Object> map = new HashMap<>();
        // The outcome is sent as success or failed under the key rusult, and pageName fills the
        // third logger slot.
        map.put("rusult", success ? "success" : "failed");
        EventLogger.getInstance().logClick("distortion", "start", pageName, map);
    }

    public static void reportDistortionSong(String pageName, String songId) {
        Map<String, Object> map = new HashMap<>();
        map.put("song_id", songId);
        EventLogger.getInstance().logShow("recording", "distortion", pageName, map);
    }

    public static void reportDistortionFinish(String owner, boolean success, int mode) {
        Map<String, Object> map = new HashMap<>();
        map.put("rusult", success ? "success" : "failed");
        // The key owner holds "mode" followed by the number, so mode 2 gives mode2, while the
        // owner argument fills the third logger slot.
        map.put("owner", "mode" + mode);
        EventLogger.getInstance().logShow("distortion", "finish", owner, map);
    }
}
