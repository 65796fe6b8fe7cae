package com.lorrenia.quasato.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.locker.store.LockerStore;
import com.lorrenia.quasato.player.PlayerManager;

/**
 * The lock-screen player: a receiver of the screen going off, registered while started, opens
 * LockerActivity when something is playing.
 */
public class LockerImpl implements Locker {

    private final LockerStore store;
    private BroadcastReceiver screenOffReceiver;

    public LockerImpl(LockerStore store) {
        this.store = store;
    }

    @Override
    public boolean isEnabled() {
        return store.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        store.setEnabled(enabled);
    }

    @Override
    public synchronized void start() {
        if (!isEnabled() || screenOffReceiver != null) {
            return;
        }
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && isEnabled()
                        && PlayerManager.getInstance().isPlaying()) {
                    LockerActivity.start(context);
                }
            }
        };
        QuasaToApplication.getAppContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public synchronized void stop() {
        if (screenOffReceiver != null) {
            QuasaToApplication.getAppContext().unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }
}
