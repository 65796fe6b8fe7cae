package com.lorrenia.quasato.publish.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.latency.RecordingManager;
import com.lorrenia.quasato.publish.PublishFailedActivity;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

/**
 * The notification that follows a published recording to the server: uploading, published, or
 * failed with a way back to retry it.
 */
public final class PublishNotificationHelper {
    public static final PublishNotificationHelper INSTANCE = new PublishNotificationHelper();

    private static final String CHANNEL_ID = "publish";
    private static final int NOTIFICATION_ID = 0x5049;

    private PublishNotificationHelper() {
    }

    /** At start-up: a recording whose upload did not finish is shown as failed. */
    public final void refresh() {
        Context context = QuasaToApplication.getAppContext();
        if (context == null) {
            return;
        }
        List<MyRecordings> recordings = RecordingManager.getInstance().getRecordings(UserManager.INSTANCE.getCurrentUserId());
        if (recordings == null) {
            return;
        }
        for (MyRecordings recording : recordings) {
            if (PublishFailedActivity.isFailed(recording)) {
                showFailed(context, recording);
                return;
            }
        }
        manager(context).cancel(NOTIFICATION_ID);
    }

    public final void showUploading(Context context, MyRecordings recording) {
        show(context, builder(context, recording).setContentText(context.getString(R.string.publish_uploading))
                .setProgress(0, 0, true).setOngoing(true));
    }

    public final void showPublished(Context context, MyRecordings recording) {
        show(context, builder(context, recording).setContentText(context.getString(R.string.publish_done))
                .setAutoCancel(true));
    }

    public final void showFailed(Context context, MyRecordings recording) {
        Intent intent = new Intent(context, PublishFailedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent retry = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        show(context, builder(context, recording).setContentText(context.getString(R.string.publish_failed))
                .setContentIntent(retry).setAutoCancel(true));
    }

    private NotificationCompat.Builder builder(Context context, MyRecordings recording) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.song_place_holder)
                .setContentTitle(recording.getSongName());
    }

    private void show(Context context, NotificationCompat.Builder builder) {
        NotificationManager manager = manager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.publish_channel), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
