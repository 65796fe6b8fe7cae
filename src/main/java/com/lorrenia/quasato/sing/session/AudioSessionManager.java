package com.lorrenia.quasato.sing.session;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus for the main screen while it is in front, so that the songs and
 * recordings it auto-plays take the sound from other apps, and gives it back when it leaves.
 */
public final class AudioSessionManager {
    public static final AudioSessionManager INSTANCE = new AudioSessionManager();

    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };
    private boolean holdingFocus;

    private AudioSessionManager() {
    }

    /** Takes the audio focus only when auto-play is on. */
    public final void start(Activity activity, boolean autoPlayEnabled) {
        if (!autoPlayEnabled || holdingFocus || activity == null) {
            return;
        }
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            holdingFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    public final void release() {
        if (holdingFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        holdingFocus = false;
    }
}
