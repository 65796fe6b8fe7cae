package com.lorrenia.chatlib.push;

import android.content.Context;

import com.lorrenia.common.bean.NotificationBean;
import com.lorrenia.quasato.common.notification.PushNotificationHelper;

/**
 * Shows chat notifications the way the app shows its pushes: one id and kind for all chat
 * notifications (a tap opens the app at the notification's action link).
 */
public final class NotificationHelper {

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    private static final String CHAT_NOTIFICATION_ID = "2001";
    private static final String CHAT_NOTIFICATION_KIND = "chat";

    private NotificationHelper() {
    }

    public String getNotificationId() {
        return CHAT_NOTIFICATION_ID;
    }

    public String getNotificationKind() {
        return CHAT_NOTIFICATION_KIND;
    }

    public void show(Context context, NotificationBean notificationBean) {
        new PushNotificationHelper().showNotification(context, notificationBean);
    }
}
