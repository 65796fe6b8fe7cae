package com.lorrenia.quasato.recommendnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean;

/**
 * Keeps the resident recommendation notification: while started it fetches the recommendation and
 * shows it as an ongoing notification; a tap opens its link. It runs only while the user has
 * notifications on and has not dismissed it (setCancelled).
 */
public class RecommendNotificationService extends Service {

    public static final Companion Companion = new Companion();

    static final int NOTIFICATION_ID = 0x5e51d;
    private static final String CHANNEL_ID = "resident_notification";
    private static final String PREFS_NAME = "recommend_notification";
    private static final String KEY_CANCELLED = "cancelled";

    public static final class Companion {

        private Companion() {
        }

        public void start(Context context) {
            if (context != null) {
                context.startService(new Intent(context, RecommendNotificationService.class));
            }
        }

        public void stop(Context context) {
            if (context != null) {
                context.stopService(new Intent(context, RecommendNotificationService.class));
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(NOTIFICATION_ID);
                }
            }
        }

        public void setCancelled(boolean cancelled) {
            QuasaToApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean(KEY_CANCELLED, cancelled).apply();
        }

        public boolean isCancelled() {
            return QuasaToApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(KEY_CANCELLED, false);
        }

        /**
         * Starts the notification when the user wants it: notifications on and not dismissed.
         */
        public void schedule(Context context) {
            if (AppConfig.LanguagePrefs.isNotificationEnabled() && !isCancelled()) {
                start(context);
            }
        }
    }

    public static void start(Context context) {
        Companion.start(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QuasaToApplication.getApplicationComponent().getApiClient().getRecommendNotification(new ApiObserver<RecommendNotificationBean>() {
            @Override
            public void onSuccess(RecommendNotificationBean bean) {
                show(bean);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.error("resident notification: " + code + " " + message);
            }

            @Override
            public void onNetworkError() {
            }
        });
        return START_NOT_STICKY;
    }

    void show(RecommendNotificationBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.title)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.recommend_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(this, SplashActivity.class);
        if (!TextUtils.isEmpty(bean.action)) {
            open.setAction(Intent.ACTION_VIEW);
            open.setData(Uri.parse(bean.action));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(bean.title)
                .setContentText(bean.content)
                .setContentIntent(contentIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        super.onDestroy();
    }
}
