package com.lorrenia.quasato.publish.upload;

import android.content.Context;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

/**
 * At start-up, takes up again the uploads of recordings that were published but never reached
 * the server: a recording with an upload in progress (upload info kept) that is not yet marked
 * published.
 */
public final class UploadQueueManager {
    public static final UploadQueueManager INSTANCE = new UploadQueueManager();

    private UploadQueueManager() {
    }

    public final void start() {
        Context context = QuasaToApplication.getAppContext();
        List<MyRecordings> recordings = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
        if (context == null || recordings == null) {
            return;
        }
        for (MyRecordings recording : recordings) {
            if (isWaiting(recording)) {
                BackgroundService.upload(context, recording.getId());
            }
        }
    }

    static boolean isWaiting(MyRecordings recording) {
        return recording.getId() != null
                && recording.getUploadInfoInJson() != null
                && !Boolean.TRUE.equals(recording.isPublish());
    }
}
