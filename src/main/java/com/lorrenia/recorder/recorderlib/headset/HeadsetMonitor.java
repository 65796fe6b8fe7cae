package com.lorrenia.recorder.recorderlib.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Follows whether a wired headset is plugged. HEADSET_PLUG is a sticky broadcast: register answers
 * the current state at once (a "state" above 0 means plugged, AudioManager.isWiredHeadsetOn is ORed
 * in), and the listener hears each later change.
 */
public class HeadsetMonitor {

    public interface HeadsetListener {
        void onChanged(boolean plugged);
    }

    private HeadsetListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && !isInitialStickyBroadcast()
                    && listener != null) {
                listener.onChanged(intent.getIntExtra("state", 0) > 0);
            }
        }
    };

    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    /** Starts listening; returns whether a headset is plugged now. */
    public boolean register(Context context) {
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        registered = true;
        boolean plugged = sticky != null && sticky.getIntExtra("state", 0) > 0;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return plugged || (audio != null && audio.isWiredHeadsetOn());
    }

    public void unregister(Context context) {
        if (!registered) return;
        registered = false;
        context.unregisterReceiver(receiver);
    }
}
