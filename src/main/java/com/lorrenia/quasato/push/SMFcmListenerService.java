/*
 * Receives Firebase messages and turns them into local notifications. A payload whose "message"
 * text contains "appId" is passed to the chat module as an in-package broadcast. Any other payload
 * is parsed as a NotificationBean, dropped if the same uniqueId was shown within two hours, and
 * then either scheduled as an alarm or deduplicated and added to a static queue of at most two
 * entries. A lazily started HandlerThread drains that queue three seconds after the last arrival,
 * posts each notification, prunes old shown-id records and then stops itself. The queue and the
 * handler and thread pair are shared across service instances and guarded by queueLock.
 */
package com.lorrenia.quasato.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.AlarmManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorrenia.common.bean.NotificationBean;
import com.lorrenia.common.utils.NotificationThemeUtils;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.time.TimeUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.chatinterfacelib.ChatFeatures;
import com.lorrenia.quasato.common.notification.PushNotificationHelper;
import com.lorrenia.quasato.push.positionmanage.NotificationPoster;
import com.lorrenia.quasato.recommendnotification.DarkRecommendStyle;
import com.lorrenia.quasato.recommendnotification.LightRecommendStyle;
import com.lorrenia.quasato.recommendnotification.MiuiRecommendStyle;
import com.lorrenia.quasato.recommendnotification.RecommendStyle;
import com.lorrenia.quasato.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class SMFcmListenerService extends FirebaseMessagingService {

    /**
     * Static, so queued beans outlive a single service instance. showOrQueue keeps it at two
     * entries or fewer, and poll takes the head by the queue's ordering.
     */
    private static Queue<NotificationBean> pendingQueue = new PriorityQueue<>();

    /**
     * Guards pendingQueue, and creating and tearing down handler and handlerThread.
     */
    private static final Object queueLock = new Object();

    /**
     * Non-null only while a flush is pending or running. It is created in flushQueue and cleared
     * by the flush runnable once the queue is empty.
     */
    private static Handler handler = null;

    private static HandlerThread handlerThread = null;

    /**
     * Set by chooseRecommendStyle just before the mediaType 5 layout reads its colours.
     */
    private RecommendStyle recommendStyle;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in onCreate, which the service lifecycle calls before any message is delivered.
        NotificationPoster.instance.register();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        // A message with no data map is counted only as a receive event with an unknown source.
        if (data != null) {

            String message = null;
            try {
                message = data.get("message");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d("SMGcmListenerService", "From: " + from);
            Log.d("SMGcmListenerService", "Message: " + message);

            // The "appId" substring alone decides the route. Exceptions from the JSON path,
            // including a null message, are swallowed so that uploadLog below still runs.
            if (!TextUtils.isEmpty(message) && message.contains("appId")) {
                handleRemoteMessage(remoteMessage);
            } else {
                try {
                    handleJsonMessage(message);
                } catch (Exception e) {
                }
            }
        } else {
            EventLogger.getInstance().logReceive("push", "unknown", null, null);
        }
        // Uploads the event log after every incoming message, whichever branch handled it.
        EventLogger.getInstance().uploadLog();
    }

    private void handleRemoteMessage(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            // The broadcast is limited to this app's package, so only its own receivers get the
            // chat push bundle.
            Intent intent = new Intent();
            intent.setAction("io.rong.push.intent.MESSAGE_ARRIVED");
            intent.setPackage(getPackageName());
            JSONObject json = new JSONObject(data);
            Bundle bundle;
            try {
                // A data map without a "message" key makes getString throw, and the method returns
                // without broadcasting.
                bundle = ChatFeatures.parsePushBundle(json.getString("message"));
            } catch (JSONException e) {
                return;
            }
            if (bundle != null)
                intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }


    /**
     * handle json data
     *
     * @param message message
     */
    private void handleJsonMessage(String message) {
        NotificationBean notificationBean = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON leaves notificationBean null, which falls through to the anonymous
            // receive event below.
            notificationBean = gson.fromJson(message, NotificationBean.class);
        } catch (JsonSyntaxException e) {
            LogUtils2.logException("parse message failed", e);
        }

        if (notificationBean != null) {
            // A recently shown duplicate is dropped silently, and no receive event is logged for
            // it.
            if (wasRecentlyShown(notificationBean)) {
                LogUtils2.logInfo("notification already been shown " + notificationBean.uniqueId);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("push_id",notificationBean.notificationId);
                map.put("action",notificationBean.actionUrl);
                // With notifications turned off for the app, the bean is not shown or scheduled
                // and only a forbidden event is logged. In both branches the receive event
                // follows.
                if(NotificationManagerCompat.from(this).areNotificationsEnabled()){
                    showOrQueue(notificationBean);
                }else{
                    EventLogger.getInstance().logForbidden("push",null,null,map);
                }
               EventLogger.getInstance().logReceive("push", null, null, map);
            }

        } else {
            EventLogger.getInstance().logReceive("push", null, null, null);
        }

    }

    private void scheduleAlarm(NotificationBean notificationBean) {
        if (notificationBean != null) {
            // notificationBean.time is in seconds since the epoch in UTC, compared with the UTC
            // time from TimeUtils, also in seconds.
            long alarmUTCTime = notificationBean.time;
            long localUTCTime = TimeUtils.currentUtcMillis() / 1000L;

            LogUtils2.debug("jdoe", "alarm utc time is " + alarmUTCTime);
            LogUtils2.debug("jdoe", "local utc Time is " + localUTCTime);
            LogUtils2.debug("jdoe", "local time is " + System.currentTimeMillis() / 1000L);

            // Example: time = utcNow + 3600 gives an offset of 3600, within the range (0, 86400),
            // so the alarm is set. An offset of 0 or less, or of 86400 or more, is dropped without
            // notice.
            long offsetSeconds = alarmUTCTime - localUTCTime;
            LogUtils2.debug("jdoe", "time offset is " + offsetSeconds);

            // only allow alarm in 24 hours.
            if (offsetSeconds > 0 && offsetSeconds < (24 * 60 * 60)) {
                LogUtils2.debug("jdoe", "alarm utc time is valid.");

                Intent intent = new Intent(this, SMAlarmNotificationService.class);
                intent.setAction(SMAlarmNotificationService.ACTION_ALARM_NOTIFICATION);
                Bundle bundle = new Bundle();
                bundle.putParcelable(SMAlarmNotificationService.EXTRA_ALARM_DATA, notificationBean);
                intent.putExtra(SMAlarmNotificationService.EXTRA_BUNDLE_DATA, bundle);

                // The offset is added to the device's own clock, so the alarm fires after the
                // right delay even when the device clock differs from UTC as TimeUtils reports it.
                long alarmTime = System.currentTimeMillis() + offsetSeconds * 1000;
                // Request code 0 and an intent that differs only in extras make every alarm share
                // one PendingIntent. FLAG_CANCEL_CURRENT means a newer alarm replaces any earlier
                // pending one.
                PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                setAlarm(alarmTime, pendingIntent);
            } else {
                LogUtils2.debug("jdoe", "alarm utc time is invalid.");
            }
        }
    }

    private void setAlarm(long alarmTime, PendingIntent pendingIntent) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // RTC does not wake the device, so a sleeping device shows the notification when it
            // next wakes. setAndAllowWhileIdle lets the alarm fire during Doze. The alarm time is
            // saved only when an AlarmManager was obtained.
            AlarmManagerCompat.setAndAllowWhileIdle(am, AlarmManager.RTC, alarmTime, pendingIntent);
            PushNotificationHelper.saveAlarmTime(alarmTime);
        }
    }


    /**
     * queue notification
     *
     * @param notificationBean
     */
    private void showOrQueue(NotificationBean notificationBean) {
        // Alarm beans skip the uniqueId check, the expiry check and the queue, and go straight to
        // scheduleAlarm.
        if ("alarm".equalsIgnoreCase(notificationBean.kind)) {
            scheduleAlarm(notificationBean);
        } else {
            synchronized (queueLock) {
                // Dedupe only covers beans still waiting in the queue. Beans already shown are
                // caught earlier by wasRecentlyShown.
                if (!StringUtils.isEmpty(notificationBean.uniqueId))
                    for (NotificationBean tBean : pendingQueue) {
                        if (tBean != null) {
                            if (notificationBean.uniqueId
                                    .equals(tBean.uniqueId)) {
                                // already queued
                                return;
                            }
                        }
                    }

                // is expired
                if (isExpired(notificationBean)) {
                    // notification expired
                    return;
                }

                LogUtils2.logDebug("notificationBean.priority:" + notificationBean.uniqueId + "<--->" + notificationBean.priority + "<--->" + notificationBean.time);

                // Example: with two beans queued, a third removes the current head before it is
                // added, so no more than two are ever pending.
                if (pendingQueue.size() < 2) {
                    pendingQueue.offer(notificationBean);
                } else {
                    pendingQueue.poll();
                    pendingQueue.offer(notificationBean);
                }

                // Called while queueLock is held. flushQueue takes the same lock again, which
                // Java's reentrant monitors allow.
                flushQueue(pendingQueue);
            }
        }
    }

    /**
     * 判断是否过期
     *
     * @param notificationBean
     * @return
     */
    private boolean isExpired(NotificationBean notificationBean) {
        // time is in seconds, hence the × 1000. Example: priority 0 sent 30 hours ago exceeds
        // 86,400,000 ms and is expired. Priority 3 sent 13 hours ago exceeds 43,200,000 ms and is
        // also expired.
        LogUtils2.logDebug("currentTime:" + System.currentTimeMillis());

        // 优先级为0的消息1天以前算过期消息
        if (notificationBean.priority == 0
                && System.currentTimeMillis() - (notificationBean.time * 1000) > 24 * 3600 * 1000) {
            return true;
        }

        // 否则半天的算过期消息
        if (notificationBean.priority != 0
                && System.currentTimeMillis() - (notificationBean.time * 1000) > 12 * 3600 * 1000) {
            return true;
        }

        return false;
    }


    /**
     * 批量显示消息通知
     *
     * @param queue
     */
    private void flushQueue(final Queue<NotificationBean> queue) {
        final Handler flushHandler;
        synchronized (queueLock) {
            // Starts the worker thread on first use or after the previous flush tore it down.
            if (handler == null) {
                handlerThread = new HandlerThread("notice_handler_thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
            // Copying the handler under the lock keeps the teardown in the runnable from nulling
            // the field between the check and its use below.
            flushHandler = handler;
        }
        // Clears any flush still waiting, so each arrival restarts the 3-second delay and a burst
        // of messages is drained in one pass.
        flushHandler.removeCallbacksAndMessages(null);
        // Runs on the handler thread, where the blocking Glide loads in showNotification stay off
        // the main thread.
        flushHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationBean model;
                // Polls under queueLock one bean at a time, so arrivals during the drain are
                // either shown in this pass or left for the next flush.
                while ((model = pollPending(queue)) != null) {
                    showNotification(model);
                    Map<String, Object> map = new HashMap<>();
                    map.put("push_id",model.notificationId);
                    map.put("action",model.actionUrl);
                    EventLogger.getInstance().logShow("push",null,null,map);
                }
                // Prunes shown-id records after each drain, so the store holds only ids from the
                // last two hours.
                clearExpiredRecords();
                synchronized (queueLock) {
                    // The thread quits once the queue is empty, and the next arrival creates a
                    // fresh one.
                    if (handler != null && queue.isEmpty()) {
                        // quitSafely, from API 18, lets messages already due finish before the
                        // looper stops. Older versions fall back to quit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            handlerThread.quitSafely();
                        } else {
                            handlerThread.quit();
                        }
                        handlerThread = null;
                        handler = null;
                    }
                }

            }
        }, 1000 * 3);

    }

    private static NotificationBean pollPending(Queue<NotificationBean> queue) {
        synchronized (queueLock) {
            // Returns null once the queue is empty, which ends the drain loop.
            return queue.poll();
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notificationBean FCM message body received.
     */
    public void showNotification(NotificationBean notificationBean) {
        if (notificationBean != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_data", notificationBean);
            try {
                // The hash is both the notification id and the content PendingIntent's request
                // code, so beans with different hashes get separate notifications and intents, and
                // an equal hash replaces the earlier notification.
                int pushId = notificationBean.hashValue();
                intent.putExtra("key_notify_id", pushId);
                // FLAG_ONE_SHOT lets the content intent fire only once, and FLAG_CANCEL_CURRENT
                // drops any older intent under the same request code.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, pushId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);

                PendingIntent deletePendingIntent = NotificationPoster.instance.createDeleteIntent(this, pushId);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "8")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setAutoCancel(true)
                        .setColor(ResourceUtils.getColor2(R.color.common_base_color))
                        .setSound(getSoundUri(notificationBean.sound))
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDeleteIntent(deletePendingIntent)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(notificationBean.title)
                        .setContentText(notificationBean.text)
                        .setOnlyAlertOnce(true);
                // mediaType values 0 to 5 pick the visual variant. Any other value keeps the plain
                // title and text notification with no large icon.
                if (notificationBean.mediaType == 0) {
                    //app icon
                    Bitmap largeBitmap = ResourceUtils.getBitmap2(R.mipmap.ic_launcher);
                    notificationBuilder.setLargeIcon(largeBitmap);
                } else if (notificationBean.mediaType == 1) {
                    //with icon
                    try {
                        // submit(...).get() blocks until the image arrives. On failure the error
                        // is logged and the notification is still posted without the image.
                        Bitmap largeBitmap = GlideImageLoader.with(this)
                                .asBitmap()
                                .load(notificationBean.mediaUrl)
                                .centerCrop()
                                .downsample(DownsampleStrategy.CENTER_INSIDE)
                                .submit(192, 192).get();
                        notificationBuilder.setLargeIcon(largeBitmap);
                    } catch (Exception e) {
                        LogUtils2.logError("notification load mediaImage error: " + e);
                    }
                } else if (notificationBean.mediaType == 2) {
                    //with image
                    try {
                        // The picture is loaded at 1024 × 512 and shown in the expanded
                        // BigPictureStyle, which repeats title and text as its summary.
                        Bitmap largeBitmap = GlideImageLoader.with(this)
                                .asBitmap()
                                .load(notificationBean.mediaUrl)
                                .submit(1024, 512).get();
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(largeBitmap)
                                .setSummaryText(notificationBean.text)
                                .setBigContentTitle(notificationBean.title));
                    } catch (Exception e) {
                        LogUtils2.logError("notification load mediaImage error: " + e);
                    }
                } else if (notificationBean.mediaType == 3) {
                    //round big icon
                    try {
                        // A corner radius of 96 dp on a 192-pixel bitmap rounds the icon,
                        // typically into a circle.
                        Bitmap largeBitmap = GlideImageLoader.with(this)
                                .asBitmap()
                                .load(notificationBean.mediaUrl)
                                .transform(new RoundedCorners(DensityUtils.dpToPx(96.0F)))
                                .downsample(DownsampleStrategy.CENTER_INSIDE)
                                .submit(192, 192).get();
                        notificationBuilder.setLargeIcon(largeBitmap);
                    } catch (Exception e) {
                        LogUtils2.logError("notification load mediaImage error: " + e);
                    }
                } else if (notificationBean.mediaType == 4) {
                    //big image
                    try {
                        // Custom expanded layout. The play icon appears only when mediaStyle is
                        // "video". Without a mediaUrl the layout is used with no image.
                        RemoteViews mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.push_notification_full_item_image);
                        mRemoteViews.setTextViewText(R.id.push_notification_full_item_title, notificationBean.title);
                        mRemoteViews.setTextViewText(R.id.push_notification_full_item_content, notificationBean.text);
                        mRemoteViews.setTextViewText(R.id.push_notification_full_item_time, NumberUtils.formatTime(true, System.currentTimeMillis() / 1000));
                        mRemoteViews.setViewVisibility(R.id.push_notification_full_item_icon_play, "video".equalsIgnoreCase(notificationBean.mediaStyle) ? View.VISIBLE : View.GONE);
                        if (!TextUtils.isEmpty(notificationBean.mediaUrl)) {
                            // The image is requested at screen width with a 16:9 height. Example:
                            // 1080 px wide gives 1080 × 607, with integer division.
                            Bitmap largeBitmap = GlideImageLoader.with(this)
                                    .asBitmap()
                                    .load(notificationBean.mediaUrl)
                                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                                    .submit(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 9 / 16).get();
                            mRemoteViews.setImageViewBitmap(R.id.push_notification_full_item_image, largeBitmap);
                        }
                        notificationBuilder.setCustomBigContentView(mRemoteViews);
                    } catch (Exception e) {
                        LogUtils2.logError("notification load mediaImage error: " + e);
                    }
                } else if (notificationBean.mediaType == 5) {
                    //big title icon
                    try {
                        // Must run before the colour calls below, which read recommendStyle.
                        chooseRecommendStyle();
                        final RemoteViews mRemoteViews = new RemoteViews(this.getPackageName(), R.layout.push_notification_large_width_image);
                        mRemoteViews.setTextViewText(R.id.push_notification_large_width_title, notificationBean.title);
                        mRemoteViews.setTextViewText(R.id.push_notification_large_width_content, notificationBean.text);
                        mRemoteViews.setTextViewText(R.id.push_notification_large_width_time, NumberUtils.formatTime(true, System.currentTimeMillis() / 1000));
                        // set title
                        mRemoteViews.setTextColor(
                                R.id.push_notification_large_width_title,
                                ResourceUtils.getColor2(recommendStyle.getTitleColor()));
                        // set content
                        mRemoteViews.setTextColor(
                                R.id.push_notification_large_width_content,
                                ResourceUtils.getColor2(recommendStyle.getContentColor()));
                        mRemoteViews.setTextColor(
                                R.id.push_notification_large_width_time,
                                ResourceUtils.getColor2(recommendStyle.getTitleColor()));
                        // set background
                        mRemoteViews.setInt(
                                R.id.push_notification_layout, "setBackgroundColor",
                                ResourceUtils.getColor2(recommendStyle.getBackgroundColor()));
                        mRemoteViews.setViewVisibility(R.id.push_notification_icon_large_width_play, "video".equalsIgnoreCase(notificationBean.mediaStyle) ? View.VISIBLE : View.GONE);
                        if (!TextUtils.isEmpty(notificationBean.mediaUrl)) {
                            Bitmap largeBitmap = GlideImageLoader.with(this)
                                    .asBitmap()
                                    .load(notificationBean.mediaUrl)
                                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                                    .submit(DensityUtils.dpToPx(82.0F), DensityUtils.dpToPx(58.0F)).get();
                            mRemoteViews.setImageViewBitmap(R.id.push_notification_icon_large_width, largeBitmap);
                        }
                        // Unlike mediaType 4, this layout replaces the collapsed content view
                        // rather than the expanded one.
                        notificationBuilder.setCustomContentView(mRemoteViews);
                    } catch (Exception e) {
                        LogUtils2.logError("notification load mediaImage error: " + e);
                    }
                }
                // The notification is shown and recorded only when the NotificationManager is
                // available. Otherwise nothing is posted or marked.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    Notification notification = notificationBuilder.build();
                    // NotificationPoster is told about the notification before it is displayed,
                    // under the same id that its delete intent carries.
                    NotificationPoster.instance.post(pushId, notification, notificationBean.mediaType);
                    notificationManager.notify(pushId, notification);
                    // Marking after notify means a bean counts as shown only once it has been
                    // posted, which is what wasRecentlyShown checks later.
                    markShown(notificationBean);
                }
            } catch (NumberFormatException e) {
                // A NumberFormatException anywhere in this block skips posting, and the error is
                // only logged.
                LogUtils2.logException("invalid pushId", e);
            }
        }
    }


    private Uri getSoundUri(int soundId) {
        Uri soundUri;
        // Sound ids 1 and 2 map to bundled raw sounds. Every other id, including 0, uses the
        // system's default notification sound.
        if (soundId == 1) {
            soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.pop);
        } else if (soundId == 2) {
            soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.beep);
        } else {
            soundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return soundUri;
    }

    private void chooseRecommendStyle() {
        // MIUI gets its own style whatever the theme. Elsewhere the light or dark style follows
        // the notification theme.
        if (DeviceUtils.isMiui()) {
            recommendStyle = new MiuiRecommendStyle();
        } else {
            if (NotificationThemeUtils.isLightTheme(this)) {
                recommendStyle = new LightRecommendStyle();
            } else {
                recommendStyle = new DarkRecommendStyle();
            }
        }
    }

    /**
     * 已经显示过
     *
     * @param notificationBean
     */
    private boolean wasRecentlyShown(NotificationBean notificationBean) {
        if (notificationBean != null
                && !StringUtils.isEmpty(notificationBean.uniqueId)) {
            SharedPreferences prefs = App.INSTANCE
                    .getSharedPreferences("notification_unique_id_store", 0);

            // A missing id returns 0, so the difference below is huge and the bean counts as not
            // shown.
            long lastShown = prefs.getLong(notificationBean.uniqueId, 0);

            // 2小时的算有效
            long expiryInMillis = 2 * 60 * 60 * 1000;

            // Example: shown 90 minutes ago gives 5,400,000 ms, within the 7,200,000 ms window, so
            // the bean is a duplicate. Beans with an empty uniqueId are never treated as
            // duplicates.
            if ((System.currentTimeMillis() - lastShown) <= expiryInMillis) {
                // 已经显示过
                return true;
            }
        }

        return false;
    }

    private void markShown(NotificationBean notificationBean) {
        if (notificationBean != null
                && !StringUtils.isEmpty(notificationBean.uniqueId)) {
            SharedPreferences prefs = App.INSTANCE
                    .getSharedPreferences("notification_unique_id_store", 0);

            SharedPreferences.Editor editor = prefs.edit();
            // Each record maps a uniqueId to the time it was shown, in milliseconds. apply writes
            // it asynchronously.
            editor.putLong(notificationBean.uniqueId, System.currentTimeMillis());
            editor.apply();
        }
    }

    private void clearExpiredRecords() {
        try {
            SharedPreferences prefs = App.INSTANCE
                    .getSharedPreferences("notification_unique_id_store", 0);

            SharedPreferences.Editor editor = prefs.edit();

            // Removals go through one editor on the live preferences while the loop iterates over
            // the map prefs.getAll returned, so no map is changed while it is being iterated.
            Map<String, ?> notifications = prefs.getAll();

            for (String key : notifications.keySet()) {
                long lastShown = prefs.getLong(key, 0);

                // 2小时的算有效
                long expiryInMillis = 2 * 60 * 60 * 1000;

                // Uses the same two-hour window as wasRecentlyShown, so no record that could still
                // block a duplicate is removed.
                if ((System.currentTimeMillis() - lastShown) > expiryInMillis) {
                    editor.remove(key);
                    LogUtils2.logInfo("Clear notification " + key);
                }
            }

            // Any exception during cleanup is swallowed, and the removals are not applied.
            editor.apply();
        } catch (Exception e) {
        }
    }
}
