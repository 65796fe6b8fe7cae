package com.lorrenia.quasato.publish.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.AppDataUtils;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.notification.PublishNotificationHelper;
import com.lorrenia.quasato.publish.upload2.FragmentCallback;
import com.lorrenia.quasato.publish.upload2.MultipartFileUploader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Uploads published recordings in the background, one uploader a recording, and stops when none
 * is left. The outcome of each upload is kept with the recording and shown in the publish
 * notification; a failed one can be tried again from there.
 */
public class BackgroundService extends Service {
    public static final String EXTRA_RECORDING_ID = "recording_id";

    @Inject
    QuasaToApiClient apiClient;
    @Inject
    AppDataUtils appDataUtils;

    private final Set<Long> uploading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts (or queues) the upload of one local recording. */
    public static void upload(Context context, long recordingId) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.putExtra(EXTRA_RECORDING_ID, recordingId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuasaToApplication.getApplicationComponent().injectBackgroundService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long recordingId = intent != null ? intent.getLongExtra(EXTRA_RECORDING_ID, -1L) : -1L;
        if (recordingId < 0 || !startUpload(recordingId)) {
            stopIfIdle();
        }
        return START_NOT_STICKY;
    }

    private boolean startUpload(final long recordingId) {
        MyRecordings recording = RecordingManager.getInstance().getRecording(recordingId);
        if (recording == null || recording.getRecordingPath() == null || !uploading.add(recordingId)) {
            return false;
        }
        recording.setPublish(Boolean.FALSE);
        // Marks the upload as begun (the part URLs replace it once the server hands them out), so
        // that a failed or cut-off upload is offered again.
        if (recording.getUploadInfoInJson() == null) {
            recording.setUploadInfoInJson("{}");
        }
        RecordingManager.getInstance().updateRecording(recording);
        PublishNotificationHelper.INSTANCE.showUploading(this, recording);
        new MultipartFileUploader.Builder()
                .withRecordId(recordingId)
                .withFilePath(recording.getRecordingPath())
                .withMyRecordings(recording)
                .withListener(new Callback(recordingId))
                .build()
                .start();
        return true;
    }

    private void finish(long recordingId, boolean success) {
        MyRecordings recording = RecordingManager.getInstance().getRecording(recordingId);
        if (recording != null) {
            recording.setPublish(success);
            RecordingManager.getInstance().updateRecording(recording);
            if (success) {
                PublishNotificationHelper.INSTANCE.showPublished(this, recording);
            } else {
                PublishNotificationHelper.INSTANCE.showFailed(this, recording);
            }
        }
        uploading.remove(recordingId);
        stopIfIdle();
    }

    /** Keeps the upload id and part URLs that the server handed out with the recording. */
    private void keepUploadInfo(long recordingId, String uploadId, Map<String, String> urls) {
        MyRecordings recording = RecordingManager.getInstance().getRecording(recordingId);
        if (recording != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("upload_id", uploadId);
            info.put("urls", urls);
            recording.setUploadInfoInJson(JsonUtils.toJson(info));
            RecordingManager.getInstance().updateRecording(recording);
        }
    }

    private void stopIfIdle() {
        if (uploading.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hears one recording's uploader; the outcome is handled on the main thread. */
    private final class Callback implements FragmentCallback {
        private final long recordingId;

        Callback(long recordingId) {
            this.recordingId = recordingId;
        }

        private void done(final boolean success) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(recordingId, success);
                }
            });
        }

        // The uploader's outcomes: onUploadCompleted when the server took the whole file; a file
        // that cannot be split (onFileSplitFailed), no part URLs (onUploadUrlsFailed), parts that
        // failed (onPartsFailed) or a refused completion (onCompleteFailed) end it as failed.
        // onPartUploaded and onPartFailed tell of one part only.
        @Override
        public void onProgress(long recordId, int percent) {
        }

        @Override
        public void onAllPartsUploaded(long recordId, long startTime) {
        }

        @Override
        public void onFileSplitFailed(long recordId, String message) {
            done(false);
        }

        @Override
        public void onPartsFailed(long recordId, String errors, long startTime) {
            done(false);
        }

        @Override
        public void onUploadUrlsFailed(long recordId, String errorCode, String errorMessage) {
            done(false);
        }

        @Override
        public void onUploadUrls(long recordId, final String uploadId, final Map<String, String> urls) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    keepUploadInfo(recordingId, uploadId, urls);
                }
            });
        }

        @Override
        public void onPartUploaded(long recordId, String partKey) {
        }

        @Override
        public void onPartFailed(long recordId, String partKey, String error) {
        }

        @Override
        public void onUploadCompleted(long recordId, String uploadUrl) {
            done(true);
        }

        @Override
        public void onCompleteFailed(long recordId, String error) {
            done(false);
        }
    }
}
