/*
 * Feeds push notifications into PushNotificationQueue and shows them when the queue hands them
 * back. post clones the notification, maps the media type to a priority and enqueues it as
 * business type 2. After register, the queue calls onNotification for type 2 entries; this stamps
 * the current time, posts the notification and puts the entry back. createDeleteIntent builds the
 * dismissal broadcast that lets NotificationDeleteReceiver remove an entry by push id.
 */
package com.lorrenia.quasato.push.positionmanage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationPoster implements PushNotificationQueue.NotificationListener {
    public static final NotificationPoster instance = new NotificationPoster();

    private NotificationPoster() {
    }

    public final void register() {
        // Without this call, type 2 entries taken from the queue find no listener and are not
        // shown.
        PushNotificationQueue.instance.registerListener(2, (PushNotificationQueue.NotificationListener) this);
    }

    public final void post(int pushId, Notification notification, int mediaType) {
        Intrinsics.checkParameterIsNotNull(notification, "notification");
        // On API 17 and below nothing is queued and the call has no effect.
        if (isSupported()) {
            // The clone is what gets queued, so the when stamp set later in onNotification lands
            // on the copy, not the caller's object.
            Notification notificationCopy = notification.clone();
            Intrinsics.checkExpressionValueIsNotNull(notificationCopy, "notification.clone()");
            int priority = this.priorityForMediaType(mediaType);
            this.enqueue(new NotificationCacheModel(pushId, notificationCopy, 2, priority));
        }

    }

    public final PendingIntent createDeleteIntent(Context context, int pushId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent deleteIntent = new Intent(context, NotificationDeleteReceiver.class);
        deleteIntent.putExtra("key_push_id", pushId);
        // Using pushId as the request code gives each push its own PendingIntent. The flag is the
        // FLAG_UPDATE_CURRENT named in the check message, so a repeat for the same id updates the
        // extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, pushId, deleteIntent, 134217728);
        Intrinsics.checkExpressionValueIsNotNull(broadcast, "PendingIntent.getBroadca\u2026tent.FLAG_UPDATE_CURRENT)");
        return broadcast;
    }

    /**
     * Unlisted media types, including 3, get priority 1 and sort after every listed type. Example:
     * type 4 gives 110 and is polled before type 2 at 100.
     */
    private final int priorityForMediaType(int mediaType) {
        int priority;
        switch (mediaType) {
            case 1:
                priority = 90;
                break;
            case 2:
                priority = 100;
                break;
            case 4:
                priority = 110;
                break;
            case 5:
                priority = 95;
                break;
            default:
                priority = 1;
        }

        return priority;
    }

    private final void enqueue(NotificationCacheModel notificationCacheModel) {
        PushNotificationQueue.instance.enqueue(notificationCacheModel);
    }

    @Override
    public void onNotification(NotificationCacheModel notificationCacheModel) {
        Intrinsics.checkParameterIsNotNull(notificationCacheModel, "notificationCacheModel");
        Application application = App.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(application, "App.INSTANCE");
        NotificationManager notificationManager = (NotificationManager) application.getApplicationContext()
                .getSystemService("notification");
        if (notificationManager != null) {
            // Resetting when to now restarts the one-day window isDeliverable allows type 2. It
            // also changes this entry's order among equal priorities once re-queued.
            notificationCacheModel.notification.when = System.currentTimeMillis();
            LogUtils2.log("Notification:" + notificationCacheModel.toString());
            notificationManager.notify(notificationCacheModel.notificationId, notificationCacheModel.notification);
            // The shown entry goes back into the queue, so it can be handed out again on a later
            // unlock until the delete receiver removes it.
            PushNotificationQueue.instance.enqueue(notificationCacheModel);
        }

    }

    public final boolean isSupported() {
        // Above 17 means API level 18 or newer.
        return Build.VERSION.SDK_INT > 17;
    }
}
