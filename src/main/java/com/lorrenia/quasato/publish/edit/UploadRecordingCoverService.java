package com.lorrenia.quasato.publish.edit;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.publish.upload.UploadTracker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a recording's new cover picture to the server in the background, after the recording's
 * page was edited, and logs the outcome.
 */
public class UploadRecordingCoverService extends IntentService {
    private static final String EXTRA_RECORDING_ID = "recording_id";
    private static final String EXTRA_COVER_PATH = "cover_path";
    private static final String EXTRA_SOURCE_NAME = "source_name";
    private static final String EXTRA_SONG_ID = "song_id";
    private static final String EXTRA_COVER_TYPE = "change_cover_type";
    private static final String EXTRA_CHANGED = "is_change_cover";

    public static final Companion Companion = new Companion();

    public UploadRecordingCoverService() {
        super("UploadRecordingCoverService");
    }

    public static final class Companion {
        private Companion() {
        }

        /** Nothing is sent when the cover was not changed or there is no picture. */
        public void start(Context context, String recordingId, String coverPath, String sourceName, String songId,
                          int changeCoverType, boolean isChangeCover, boolean needAddToMv) {
            if (!isChangeCover || coverPath == null || recordingId == null) {
                return;
            }
            Intent intent = new Intent(context, UploadRecordingCoverService.class)
                    .putExtra(EXTRA_RECORDING_ID, recordingId)
                    .putExtra(EXTRA_COVER_PATH, coverPath)
                    .putExtra(EXTRA_SOURCE_NAME, sourceName)
                    .putExtra(EXTRA_SONG_ID, songId)
                    .putExtra(EXTRA_COVER_TYPE, changeCoverType)
                    .putExtra(EXTRA_CHANGED, isChangeCover);
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String recordingId = intent.getStringExtra(EXTRA_RECORDING_ID);
        String songId = intent.getStringExtra(EXTRA_SONG_ID);
        int coverType = intent.getIntExtra(EXTRA_COVER_TYPE, 0);
        File cover = new File(intent.getStringExtra(EXTRA_COVER_PATH));
        boolean sent = false;
        try {
            RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), cover);
            QuasaToApplication.getApplicationComponent().getApiService()
                    .uploadRecordingCover(recordingId, coverType, photo).blockingFirst();
            sent = true;
        } catch (RuntimeException e) {
            LogUtils2.logException("upload recording cover", e);
        }
        UploadTracker.logChangeCoverResult(intent.getStringExtra(EXTRA_SOURCE_NAME), recordingId, songId, sent, coverType);
    }
}
