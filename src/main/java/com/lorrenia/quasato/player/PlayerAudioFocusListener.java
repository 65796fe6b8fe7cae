/*
 * Pauses the shared player when audio focus is lost, resumes it when focus is regained, and posts
 * every focus change on the event bus. The pausedByFocusLoss flag ties the two paths together:
 * resume happens only if this listener did the pausing, so playback the user had already paused
 * stays paused when focus returns.
 */
package com.lorrenia.quasato.player;

import android.content.Context;
import android.media.AudioManager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.general.event.ChangeEvent;

public class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set only when a focus loss actually paused active playback, and cleared once the matching
     * gain has resumed it.
     */
    private boolean pausedByFocusLoss = false;

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils2.info("audio", "focusChange = " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                resumeAfterFocusGain(ToastHelper.getContext());
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseForFocusLoss(ToastHelper.getContext());
                break;
            // A duckable loss neither pauses playback nor sets the flag, so playback keeps
            // running.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            default:
                // no op
                break;
        }
        // Posted for every value, ignored ones included, after any pause or resume has already
        // run.
        EventBus.getInstance().post(new ChangeEvent(focusChange));
    }

    private void pauseForFocusLoss(Context context) {
        // If there is no context, or nothing is playing, the flag stays false, so the next focus
        // gain will not start playback.
        if (context != null && PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
            pausedByFocusLoss = true;
        }
    }

    private void resumeAfterFocusGain(Context context) {
        if (context != null && pausedByFocusLoss) {
            PlayerManager.getInstance().resume();
            pausedByFocusLoss = false;
        }
    }
}
