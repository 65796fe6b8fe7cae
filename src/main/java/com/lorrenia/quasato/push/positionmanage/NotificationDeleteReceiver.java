/*
 * Handles the broadcast sent when a posted notification is dismissed, and drops the matching entry
 * from PushNotificationQueue. It reads the push id that NotificationPoster.createDeleteIntent
 * stored under key_push_id.
 */
package com.lorrenia.quasato.push.positionmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.framework.utils.LogUtils2;

public final class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        int pushId = intent.getIntExtra("key_push_id", -1);
        LogUtils2.log("NotificationDeleteReceiver onReceive " + pushId);

        // A missing extra yields -1, so it is skipped along with zero and negative ids.
        if (pushId > 0) {
            PushNotificationQueue.instance.removeByPushId(pushId);
        }
    }
}
