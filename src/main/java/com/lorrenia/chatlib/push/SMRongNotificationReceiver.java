/*
 * Receives push notification events. Only while ChatManager reports no connection, it maps the
 * payload with ChatNotificationMapper and shows it through NotificationHelper. Payloads that map
 * to null are dropped.
 */
package com.lorrenia.chatlib.push;

import android.content.Context;
import android.util.Log;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.common.bean.NotificationBean;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SMRongNotificationReceiver extends PushMessageReceiver {
	private static final String TAG = SMRongNotificationReceiver.class.getSimpleName();

	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
		Log.e(TAG, "onNotificationMessageArrived: ");
		// While connected nothing is shown here, yet the method still returns true.
		if (!ChatManager.getInstance().isConnected()) {
			NotificationBean notificationBean = ChatNotificationMapper
					.fromPushMessage(pushNotificationMessage);
			if (notificationBean != null) {
				NotificationHelper.INSTANCE.show(context, notificationBean);
			}
		}
		return true;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
		return true;
	}
}
