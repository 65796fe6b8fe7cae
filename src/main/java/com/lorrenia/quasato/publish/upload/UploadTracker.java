/*
 * Static helpers that build parameter maps for upload, publish, save, cover-change and edit events
 * and pass them to the EventLogger singleton's send, click, visit or upload methods. The helpers
 * keep no state and need no call order. updatePublishPage is the one exception to pure logging: it
 * rewrites the page stored in a saved recording's JSON extras through RecordingManager.
 */
package com.lorrenia.quasato.publish.upload;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.recorderinterfacelib.bean.PublishLogRecordEntity;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.MyRecordings;

public final class UploadTracker {

    /**
     * use true logs the event name "use_self" and false logs "use_other"; the reason and recording
     * id travel as parameters.
     */
    public static final void logUploadChoice(String recordingID, boolean use, String reason) {
        String uploadSource = use ? "use_self" : "use_other";
        EventLogger.getInstance().sendLog("upload", "upload", uploadSource, null, CollectionUtils.mapOf("reason", reason, "recording_id", recordingID));
    }

    public static final void logSelfUploadFail(String recordingID, int code, String message) {
        EventLogger.getInstance().sendLog("upload", "upload", "self_upload_fail", null, CollectionUtils.mapOf("code", Integer.valueOf(code), "message", message, "recording_id", recordingID));
    }

    public static final void logSelfUploadSuccess(String recordingID) {
        EventLogger.getInstance().sendLog("upload", "upload", "self_upload_success", null, CollectionUtils.mapOf("recording_id", recordingID));
    }

    /**
     * Values are put as given, including nulls, with the int and long arguments autoboxed, and the
     * whole map is sent as a click event.
     */
    public static final void logPublishClick(String page, String obj, String source, String songId, String logRecordType, String filter, String audioEffect, int camera, int isPublic, int isCoverChange, int hasDescription, long recordLength, String reason, int beautyEnable) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("song_id", songId);
        params.put("media_type", logRecordType);
        params.put("filter", filter);
        params.put("audio_effect", audioEffect);
        params.put("camera", camera);
        params.put("public", isPublic);
        params.put("cover_change", isCoverChange);
        params.put("description", hasDescription);
        params.put("recording_length", recordLength);
        params.put("reason", reason);
        params.put("beauty_enable", beautyEnable);
        EventLogger.getInstance().logClick(page, obj, source, params);
    }

    /**
     * The recordingSize argument is sent under the key "save_size", alongside the length and save
     * time.
     */
    public static final void logSaveClick(String page, String obj, String source, String songId, String mediaType, long recordingLength, long saveTime, long recordingSize) {
        EventLogger.getInstance().logClick(page, obj, source, CollectionUtils.mapOf("song_id", songId, "media_type", mediaType, "recording_length", Long.valueOf(recordingLength), "save_time", Long.valueOf(saveTime), "save_size", Long.valueOf(recordingSize)));
    }

    /**
     * Sends a visit event with no parameter map.
     */
    public static final void logPageVisit(String page, String obj, String source) {
        EventLogger.getInstance().logVisit(page, obj, source, null);
    }

    /**
     * The network type is read from the application context when this is called, so it reflects
     * the network at logging time, not when the upload began.
     */
    public static final void logMediaUploadResult(String page, String obj, String source, long costTime, long size, String logRecordType, String reason, int c1) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("network", NetworkUtils3.getNetworkType(QuasaToApplication.getAppContext()));
        params.put("cost_time", Long.valueOf(costTime));
        params.put("size", Long.valueOf(size));
        params.put("media_type", logRecordType);
        params.put("reason", reason);
        params.put("c1", Integer.valueOf(c1));
        EventLogger.getInstance().logUpload(page, obj, source, params);
    }

    /**
     * Same as logMediaUploadResult without the media type and c1 keys; both are sent as upload
     * events.
     */
    public static final void logUploadResult(String page, String obj, String source, long costTime, long size, String reason) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("network", NetworkUtils3.getNetworkType(QuasaToApplication.getAppContext()));
        params.put("cost_time", Long.valueOf(costTime));
        params.put("size", Long.valueOf(size));
        params.put("reason", reason);
        EventLogger.getInstance().logUpload(page, obj, source, params);
    }

    /**
     * Does nothing if no recording has this id or its extras do not parse into a
     * PublishLogRecordEntity; otherwise only the page changes, and the other entity fields are
     * carried over through the JSON round trip.
     */
    public static final void updatePublishPage(long id, String page) {
        MyRecordings recording = RecordingManager.getInstance().getRecording(id);
        if(recording!=null){
            PublishLogRecordEntity publishLogRecordEntity = PublishLogRecordEntity.fromJson(recording.getExtras());
            if(publishLogRecordEntity!=null){
                publishLogRecordEntity.setPage(page);
                // The entity is serialized back to JSON and replaces the recording's extras
                // string.
                recording.setExtras(JsonUtils.toJson(publishLogRecordEntity));
                // The update is passed the recording looked up again by the same id.
                RecordingManager.getInstance().updateRecording(RecordingManager.getInstance().getRecording(id));
            }
        }
    }

    /**
     * Null or empty ids become "" so both keys are always present with a non-null value; channel
     * and result are sent unchanged under page "recording", object "change_cover", with no source.
     */
    public static final void logChangeCoverClick(String recordId, String songId, int channel, String result) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("recording_id", TextUtils.isEmpty(recordId) ? "" : recordId);
        params.put("song_id", TextUtils.isEmpty(songId) ? "" : songId);
        params.put("channel", Integer.valueOf(channel));
        params.put("result", result);

        EventLogger.getInstance().logClick("recording", "change_cover", null, params);
    }

    public static final void logEditVisit(String sourceName) {
        EventLogger.getInstance().logVisit("edit", "edit", sourceName, null);
    }

    public static final void logEditDone(String sourceName) {
        EventLogger.getInstance().logClick("edit", "done", sourceName, null);
    }

    public static final void logChangeEffect(String sourceName, String songId, String effectName) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("song_id", songId);
        params.put("audio_effect", effectName);
        EventLogger.getInstance().logClick("preview", "change_effect", sourceName, params);
    }

    /**
     * Sent as an upload event, not a click, under the same page and object as logChangeCoverClick;
     * the channel goes under "choose_channel", not "channel", and the boolean result is autoboxed.
     */
    public static final void logChangeCoverResult(String sourceName, String recordingId, String songId, boolean result, int changeCoverType) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("recording_id", recordingId);
        params.put("song_id", songId);
        params.put("result", result);
        params.put("choose_channel", changeCoverType);
        EventLogger.getInstance().logUpload("recording", "change_cover", sourceName, params);
    }
}
