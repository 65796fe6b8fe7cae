/*
 * Links push payloads to the UI. showNotification turns a NotificationBean into a system
 * notification whose tap launches SplashActivity with the bean in the "key_data" extra. Later,
 * handlePushIntent reads that extra back from the launched activity's intent to dequeue the push,
 * send a patch to the server, open the action URL and log the open. openSmIdLink handles a
 * separate "sm_id" extra by opening a playback link. The two static methods keep the last alarm
 * time as text in the "common" preferences.
 */
package com.lorrenia.quasato.common.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.common.bean.NotificationBean;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.time.DateFormatter;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.bean.RequestBean;
import com.lorrenia.quasato.common.log.IntentLogParser;
import com.lorrenia.quasato.push.positionmanage.PushNotificationQueue;
import com.lorrenia.quasato.user.UserManager;

import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

public class PushNotificationHelper {

    /**
     * Returns true only when the intent has an "sm_id" extra, which is turned into the
     * notification-playback link and opened. A missing extra, or a failure while reading it, gives
     * false.
     */
    public boolean openSmIdLink(Activity activity) {
        boolean handled = false;
        Intent intent = activity.getIntent();
        String smId;
        try {
            smId = intent.getStringExtra("sm_id");
            if (smId == null) {
                return false;
            }
        } catch (Exception e) {
            // A failure reading the extras is logged and reported to Bugly, and the intent counts
            // as unhandled; the inner try keeps a failing report from escaping.
            LogUtils2.logException("", e);
            try {
                CrashReport.postCatchedException(e);
            } catch (Exception e1) {
                LogUtils2.logException("", e1);
            }
            return handled;
        }
        String url = SmLinks.playRecordingFromNotificationLink(smId, true);
        DeepLinkHandler.INSTANCE.openUrl(activity, url);
        handled = true;

        return handled;
    }


    /**
     * Returns true only when "key_data" holds a NotificationBean with a non-null notificationId.
     * Any exception while reading the extras or dequeuing returns false before anything is opened
     * or logged.
     */
    public boolean handlePushIntent(Activity activity) {
        boolean handled = false;
        Intent intent = activity.getIntent();
        NotificationBean notificationBean;
        try {
            notificationBean = intent.getParcelableExtra("key_data");
            // A missing id defaults to -1, which is still passed to removeByPushId.
            int pushId = intent.getIntExtra("key_notify_id", -1);
            PushNotificationQueue.instance.removeByPushId(pushId);
        } catch (Exception e) {
            LogUtils2.logException("", e);
            try {
                CrashReport.postCatchedException(e);
            } catch (Exception e1) {
                LogUtils2.logException("", e1);
            }
            return false;
        }
        if (notificationBean != null && notificationBean.notificationId != null) {
            patchNotification(notificationBean.notificationId);
            String actionUrl = notificationBean.actionUrl;
            // An empty action URL skips navigation, but the patch, the open log and the AppsFlyer
            // event still happen.
            if (!TextUtils.isEmpty(actionUrl)) {
                actionUrl = IntentLogParser.parseUrl(actionUrl);
                DeepLinkHandler.INSTANCE.openUrl(activity, actionUrl);
            }
            // The log receives the raw actionUrl from the bean, not the value returned by
            // IntentLogParser.parseUrl.
            logPushOpen(notificationBean.notificationId, notificationBean.actionUrl);
            AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "opened_from_push_notification", null);
            handled = true;
        }
        return handled;
    }

    /**
     * Sends a patch with a true flag for this notification under the current user. With no
     * logged-in user nothing is sent; the asynchronous outcome is only logged.
     */
    private void patchNotification(String notificaitonID) {
        String userID = UserManager.INSTANCE.getCurrentUserId();
        if (!TextUtils.isEmpty(userID)) {
            QuasaToApplication.getInstance().getApiClient().patchUserNotification(userID, notificaitonID, new RequestBean.NotificationPatchRequest(true), new BaseApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    LogUtils2.logDebug("patch notification success");
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtils2.logDebug("patch notification failed: " + errorMsg);
                }
            });
        }

    }

    /**
     * Records the open twice: as a "push" click carrying push_id and action, and as a "load" log
     * with the action.
     */
    private void logPushOpen(String push_id, String action) {
        EventLogger.getInstance().logClick("push", null, null, CollectionUtils.mapOf("push_id", push_id, "action", action));
        EventLogger.getInstance().sendLog(null, "load", action, "push", null);
    }

    /**
     * Image loads run synchronously, so this blocks its thread until Glide returns or fails. Every
     * failure is caught below and leaves no notification shown.
     */
    public void showNotification(Context context, NotificationBean notificationBean) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_data", notificationBean);
        try {
            // The notification id doubles as the PendingIntent request code, so it must be
            // numeric: "1234" gives 1234. With FLAG_CANCEL_CURRENT, a later notification with the
            // same id cancels the earlier pending intent.
            int requestCode = Integer.valueOf(notificationBean.notificationId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
            // Channel id "1" is used; on Android 8 and later the notification appears only if that
            // channel exists.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setColor(ResourceUtils.getColor2(R.color.common_base_color))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(notificationBean.title)
                    .setContentText(notificationBean.text);


            // sm 默认图
            if (notificationBean.mediaType == 0) {
                Bitmap largeIcon = ResourceUtils.getBitmap2(R.mipmap.ic_launcher);
                builder.setLargeIcon(largeIcon);
            } else if (notificationBean.mediaType == 1) {
                // mediaType 1 loads mediaUrl as a 192x192 large icon, 2 loads a 1024x512 image for
                // the expanded big-picture style, and 3 is like 1 with rounded corners. Any other
                // value leaves the notification without an image.
                Bitmap largeIcon = GlideImageLoader.with(context)
                        .asBitmap().load(notificationBean.mediaUrl)
                        .submit(192, 192)
                        .get();
                builder.setLargeIcon(largeIcon);
            } else if (notificationBean.mediaType == 2) {
                Bitmap largeIcon = GlideImageLoader.with(context)
                        .asBitmap().load(notificationBean.mediaUrl)
                        .submit(1024, 512)
                        .get();
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(largeIcon)
                        .setSummaryText(notificationBean.text)
                        .setBigContentTitle(notificationBean.title));
            } else if (notificationBean.mediaType == 3) {
                // The corner radius is 96dp converted to pixels: at density 1.0 that is 96px, half
                // the 192px side.
                Bitmap largeIcon = GlideImageLoader.with(context)
                        .asBitmap().load(notificationBean.mediaUrl)
                        .transform(new RoundedCorners(DensityUtils.dpToPx(96.0F)))
                        .submit(192, 192)
                        .get();
                builder.setLargeIcon(largeIcon);
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // The system id comes from hashValue(), so two beans with the same hash replace
                // each other in the shade.
                manager.notify(notificationBean.hashValue(), builder.build());
            }
        } catch (NumberFormatException e) {
            // A non-numeric notificationId lands here. This catch and the ones below only log, so
            // showNotification never throws to its caller.
            LogUtils2.logException("invalid pushId", e);
        } catch (InterruptedException e) {
            LogUtils2.logError("notification error: " + e);
        } catch (ExecutionException e) {
            LogUtils2.logError("notification error: " + e);
        } catch (Exception e) {
            LogUtils2.logError("notification error: " + e);
        }
    }

    /**
     * Stores the time as "MM-dd HH:mm:ss" text, without the year, using a synchronous commit; any
     * failure is silently dropped.
     */
    static public void saveAlarmTime(long msecond) {
        try {
            String timeString = DateFormatter.format(msecond, "MM-dd HH:mm:ss");
            App.INSTANCE.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString("key_alarm_notification_time", timeString).commit();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the empty string when no time was ever saved.
     */
    static public String getAlarmTime() {
        return App.INSTANCE.getSharedPreferences("common", Context.MODE_PRIVATE).getString("key_alarm_notification_time", "");
    }
}
