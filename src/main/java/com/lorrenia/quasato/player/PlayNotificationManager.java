/*
 * Keeps one ongoing media-player notification, built from two RemoteViews (compact and expanded)
 * that are themed for the device. showNotification rebuilds the notification when needed, writes
 * the title, author, play/pause state and button intents into both views, and then loads the
 * cover. Only after the views are ready does it post the notification, using a callback that
 * limits how often the same item is reposted. Every method shares the singleton's views,
 * notification and fixed id, so startForeground, updates and cancelNotification all act on the
 * same system notification. cancelNotification clears the views and the notification, so the next
 * show builds them again from scratch.
 */
package com.lorrenia.quasato.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lorrenia.common.utils.ThemeUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A process-wide singleton; it takes its context from the application, so it does not hold on to
 * any activity or service.
 */
public final class PlayNotificationManager {
    private static PlayNotificationManager instance;
    private Context context;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * The same id is passed to startForeground, notify and cancel, so all three act on one
     * notification slot.
     */
    private static int notificationId = 1001;

    private RemoteViews compactView;
    private RemoteViews expandedView;
    /**
     * Together with lastUpdateTime, this records the item and the time of the last post, which
     * showNotification uses to limit reposts.
     */
    private String lastMediaId = null;
    private long lastUpdateTime = 0;

    private NotificationTheme theme;

    /**
     * Builds the instance lazily; the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    public static PlayNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PlayNotificationManager.class) {
                if (instance == null) {
                    instance = new PlayNotificationManager();
                }
            }
        }
        return instance;
    }

    private PlayNotificationManager() {
        context = QuasaToApplication.getAppContext();
        notificationManager = (NotificationManager) QuasaToApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only on API 26 (O) and later is the service promoted to the foreground; on older releases
     * this call does nothing. The notification is built lazily if it does not exist yet, and any
     * exception is printed rather than thrown.
     */
    public void startForeground(Service service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForeground(notificationId, getNotification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Notification getNotification() {
        if (notification == null) {
            buildNotification();
        }
        return notification;
    }

    /**
     * An invalid or null source removes the notification and returns. Otherwise the views are
     * refreshed first and the post happens in the callback, which may run later on a background
     * path once the cover has loaded.
     */
    public void showNotification(MediaSrc mediaSrc) {
        if (mediaSrc == null || !mediaSrc.isValid()) {
            LogUtils2.logError("PlayNotification showNotification mediaSrc is null or invalid.");
            cancelNotification();
            return;
        }

        // A rebuild happens when there is no notification, when the id is null, or when the id
        // equals the last posted id; a new id reuses the existing views.
        if (notification == null || mediaSrc.getMediaId() == null || mediaSrc.getMediaId().equals(lastMediaId)) {
            buildNotification();
        }

        updateViews(mediaSrc, () -> {
            if (notification != null) {
                notification.when = System.currentTimeMillis();

                long time = System.currentTimeMillis();
                // A new media id posts at once. The same id posts again only after more than 100
                // ms: for example, a repeat at 50 ms is skipped, but one at 150 ms is posted. A
                // null id never posts here.
                if (mediaSrc.getMediaId() != null && (!mediaSrc.getMediaId().equals(lastMediaId) || (time - lastUpdateTime) > 100)) {
                   lastMediaId = mediaSrc.getMediaId();
                   lastUpdateTime = time;
                    updateNotification();
                }
            }
        });
    }

    private void updateNotification() {
        if (notification != null) {
            try {
                // The fixed id makes this call replace the current notification rather than add a
                // new one; RuntimeExceptions from the system are logged and not rethrown.
                notificationManager.notify(notificationId, notification);
            } catch (RuntimeException e) {
                LogUtils2.logException("", e);
            }
        }
    }

    /**
     * 通知栏创建
     */
    private void buildNotification() {


        // This must run first, because the theme chosen here colours both views below.
        selectTheme();

        // "3" is the notification channel id passed to the builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "3");
        compactView = new RemoteViews(context.getPackageName(), R.layout.new_notification_player);
        expandedView = new RemoteViews(context.getPackageName(), R.layout.new_notification_player_big);

        //点击事件
        Intent i = new Intent("com.starmakerinteractive.starm.action.activity");
        i.setClass(context, PlayerActionReceiver.class);
        // Each PendingIntent in this class uses a different request code: 1 for the body, 2 for
        // play/pause, 3 for next, 4 for close and 5 for previous. FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching existing intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        compactView.setOnClickPendingIntent(R.id.notification_layout, pendingIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_layout, pendingIntent);

        Intent closeIntent = new Intent("com.starmakerinteractive.starm.action.close");

        closeIntent.setClass(context, PlayerActionReceiver.class);
        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(context, 4,
                closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        compactView.setOnClickPendingIntent(R.id.notification_play_close, pendingCloseIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_play_close, pendingCloseIntent);
        // The compact view gets no previous icon; only the expanded view shows and wires the
        // previous button.
        compactView.setInt(R.id.notification_layout, "setBackgroundResource", theme.getBackgroundColor());
        compactView.setTextColor(R.id.notification_play_title, ResourceUtils.getColor(theme.getTitleColor()));
        compactView.setTextColor(R.id.notification_play_author, ResourceUtils.getColor(theme.getSubtitleColor()));
        compactView.setImageViewResource(R.id.notification_play_next, theme.getNextIcon());


        expandedView.setInt(R.id.notification_layout, "setBackgroundResource", theme.getBackgroundColor());
        expandedView.setTextColor(R.id.notification_play_title, ResourceUtils.getColor(theme.getTitleColor()));
        expandedView.setTextColor(R.id.notification_play_author, ResourceUtils.getColor(theme.getSubtitleColor()));
        expandedView.setImageViewResource(R.id.notification_play_next, theme.getNextIcon());
        expandedView.setImageViewResource(R.id.notification_play_pre, theme.getPreIcon());


        builder
                .setContent(compactView)
                .setCustomContentView(compactView)
                .setCustomBigContentView(expandedView)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setGroup("NOTIFICATION_GROUP_PLAYER")
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true);
        // Building happens once, but the views stay referenced, so later updateViews calls change
        // them in place before the next notify.
        notification = builder.build();
        // Assigning to flags replaces whatever the builder set, so FLAG_ONGOING_EVENT is left as
        // the only flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * The runnable is called only after the cover step finishes: right away when there is no URL,
     * or after Glide delivers a bitmap. If no bitmap is ever delivered, the runnable does not run
     * and nothing is posted for this call.
     */
    private void updateViews(MediaSrc mediaSrc, Runnable runnable) {

        //更新信息
        compactView.setTextViewText(R.id.notification_play_title, mediaSrc.getTitle());
        compactView.setTextViewText(R.id.notification_play_author, mediaSrc.getAuthor());

        expandedView.setTextViewText(R.id.notification_play_title, mediaSrc.getTitle());
        expandedView.setTextViewText(R.id.notification_play_author, mediaSrc.getAuthor());


        //播放、暂停
        if (PlayerManager.getInstance().isPlaying()) {
            compactView.setImageViewResource(R.id.notification_play_start, theme.getPauseIcon());
            expandedView.setImageViewResource(R.id.notification_play_start, theme.getPauseIcon());
            Intent playIntent = new Intent("com.starmakerinteractive.starm.action.play");
            playIntent.setClass(context, PlayerActionReceiver.class);
            playIntent.putExtra("type", "pause");
            PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 2,
                    playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            compactView.setOnClickPendingIntent(R.id.notification_play_start, pendingPlayIntent);
            expandedView.setOnClickPendingIntent(R.id.notification_play_start, pendingPlayIntent);
        } else {
            compactView.setImageViewResource(R.id.notification_play_start, theme.getPlayIcon());
            expandedView.setImageViewResource(R.id.notification_play_start, theme.getPlayIcon());
            Intent playIntent = new Intent("com.starmakerinteractive.starm.action.pause");
            playIntent.setClass(context, PlayerActionReceiver.class);
            playIntent.putExtra("type", "resume");
            PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 2,
                    playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            compactView.setOnClickPendingIntent(R.id.notification_play_start, pendingPlayIntent);
            expandedView.setOnClickPendingIntent(R.id.notification_play_start, pendingPlayIntent);

        }

        Intent nextIntent = new Intent("com.starmakerinteractive.starm.action.next");

        nextIntent.setClass(context, PlayerActionReceiver.class);
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(context, 3,
                nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        compactView.setOnClickPendingIntent(R.id.notification_play_next, pendingNextIntent);
        expandedView.setOnClickPendingIntent(R.id.notification_play_next, pendingNextIntent);

        Intent prevIntent = new Intent("com.starmakerinteractive.starm.action.prev");

        prevIntent.setClass(context, PlayerActionReceiver.class);
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(context, 5,
                prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        expandedView.setOnClickPendingIntent(R.id.notification_play_pre, pendingPrevIntent);

        LogUtils2.logDebug("PlayNotificationManager", "changeCover() called with: imgUrl = [" + mediaSrc.getCoverUrl() + "]");

        if (TextUtils.isEmpty(mediaSrc.getCoverUrl())) {
            compactView.setImageViewResource(R.id.notification_play_icon, R.drawable.song_place_holder);
            expandedView.setImageViewResource(R.id.notification_play_icon, R.drawable.song_place_holder);
            runnable.run();
        } else {
            // The placeholder is set first, so that a notification posted before this image
            // arrives does not show the previous item's cover.
            compactView.setImageViewResource(R.id.notification_play_icon, R.drawable.song_place_holder);
            expandedView.setImageViewResource(R.id.notification_play_icon, R.drawable.song_place_holder);

            TaskExecutor.runInBackground(() -> {
                // The cover is loaded as a 216 by 216 bitmap.
                GlideImageLoader.with(context.getApplicationContext())
                        .asBitmap()
                        .load(mediaSrc.getCoverUrl())
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(216, 216) {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // The views are checked for null because cancelNotification may
                                // have cleared them while the image was loading.
                                if (compactView != null)
                                    compactView.setImageViewBitmap(R.id.notification_play_icon, resource);
                                if (expandedView != null)
                                    expandedView.setImageViewBitmap(R.id.notification_play_icon, resource);
                                runnable.run();

                            }
                        });
            });

        }
    }

    /**
     * MIUI is checked first and wins over the dark-theme check; any other device gets the light
     * theme.
     */
    private void selectTheme() {
        if (DeviceUtils.isMiui()) {
            LogUtils2.logInfo("theme notification miui");
            theme = new MiuiNotificationTheme();
        } else if (ThemeUtils.isDarkNotificationTheme(context)) {
            // 深色主题
            LogUtils2.logInfo("theme notification dark");
            theme = new DarkPlayerStyle();
        } else {
            LogUtils2.logInfo("theme notification light");
            theme = new LightNotificationTheme();
        }
    }


    // 在主线程上移除通知
    public void cancelNotification() {
        // The views and notification are cleared together with the cancel, so the next
        // showNotification finds notification null and rebuilds everything.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            notificationManager.cancel(notificationId);
            compactView = null;
            expandedView = null;
            notification = null;
        });
    }
}
