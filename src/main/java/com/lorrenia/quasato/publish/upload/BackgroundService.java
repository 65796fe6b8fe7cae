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

        // The uploader's outcomes: onStart when the server took the whole file; a file that
        // cannot be split (onStringEvent), no part URLs (onStringPairEvent), parts that failed
        // (onStringLongEvent) or a refused completion (onFinish) end it as failed. onFailure and
        // onFailureDetail tell of one part only.
        @Override
        public void onIntProgress(long total, int progress) {
        }

        @Override
        public void onLongProgress(long total, long progress) {
        }

        @Override
        public void onStringEvent(long total, String type) {
            done(false);
        }

        @Override
        public void onStringLongEvent(long total, String type, long value) {
            done(false);
        }

        @Override
        public void onStringPairEvent(long total, String type, String msg) {
            done(false);
        }

        @Override
        public void onMapEvent(long total, final String type, final Map<String, String> extra) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    keepUploadInfo(recordingId, type, extra);
                }
            });
        }

        @Override
        public void onFailure(long total, String msg) {
        }

        @Override
        public void onFailureDetail(long totalSize, String msg, String detail) {
        }

        @Override
        public void onStart(long totalSize, String fragmentFilePath) {
            done(true);
        }

        @Override
        public void onFinish(long totalSize, String type) {
            done(false);
        }
    }
}
