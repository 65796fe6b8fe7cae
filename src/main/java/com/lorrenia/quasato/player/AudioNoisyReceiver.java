package com.lorrenia.quasato.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Pauses playback when the audio is about to come out of the speaker, as when headphones are
 * pulled out.
 */
public class AudioNoisyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
        }
    }
}
