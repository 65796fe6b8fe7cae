package com.lorrenia.quasato;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrenia.quasato.player.PlayerManager;

/**
 * Started by the splash so the app hears when the user removes its task from the recent apps:
 * playback and its notification are stopped then.
 */
public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        PlayerManager.getInstance().release();
        stopSelf();
    }
}
