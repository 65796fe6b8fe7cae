/*
 * Unbound service that shows a notification whose display time was scheduled earlier.
 * SMFcmListenerService.scheduleAlarm builds the intent with this action, a bundle under
 * EXTRA_BUNDLE_DATA holding the NotificationBean under EXTRA_ALARM_DATA, and hands it to
 * AlarmManager. When the alarm fires, onStartCommand unpacks the bean, shows it through
 * PushNotificationHelper and logs a show event.
 */
package com.lorrenia.quasato.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.lorrenia.common.bean.NotificationBean;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.quasato.common.notification.PushNotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class SMAlarmNotificationService extends Service {

    public static String ACTION_ALARM_NOTIFICATION = "com.lorrenia.quasato.push.alarm_notification";

    public static String EXTRA_BUNDLE_DATA = "bundle_data";

    public static String EXTRA_ALARM_DATA = "alarm_data";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        Log.d("jdoe", "Receive " + action);
        // Intents with any other action, or with a missing bundle or bean, are ignored without
        // showing anything.
        if (ACTION_ALARM_NOTIFICATION.equalsIgnoreCase(action)) {
            Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE_DATA);
            if (bundle != null) {
                NotificationBean notificationBean = bundle.getParcelable(EXTRA_ALARM_DATA);
                if (notificationBean != null) {
                    Log.d("jdoe", "send " + notificationBean.toString());
                    new PushNotificationHelper().showNotification(this,notificationBean);
                    Map<String,Object> map = new HashMap<>();
                    map.put("push_id",notificationBean.notificationId);
                    map.put("action",notificationBean.actionUrl);
                    EventLogger.getInstance().logShow("push",null,null,map);
                }

            }
        }
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so an
        // alarm intent is handled once or not at all.
        return START_NOT_STICKY;
    }

}
