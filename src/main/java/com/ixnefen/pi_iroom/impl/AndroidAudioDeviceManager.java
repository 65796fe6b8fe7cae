/*
 * Bridges an AudioRouter to the AudioDeviceManager interface: start registers this object as the
 * router's listener and keeps the caller's callback, onRouteChanged turns each reported route into
 * an AudioDevice for that callback, and stop drops the callback before stopping the router.
 * Speakerphone and volume queries go straight to the system AudioManager.
 */
package com.ixnefen.pi_iroom.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;

import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.audio.AudioRouter;

import java.util.Locale;
import java.util.Set;

public class AndroidAudioDeviceManager implements AudioRouter.RouteListener, AudioDeviceManager {

    private final Context context;
    private final AudioRouter audioRouter;
    private final MainExecutor sdkConfig;
    private AudioDeviceManager.Callback callback;

    public AndroidAudioDeviceManager(Context context, MainExecutor sdkConfig) {
        this.context = context;
        audioRouter = AudioRouter.create(context);
        this.sdkConfig = sdkConfig;
    }


    @Override
    public void setSpeakerphoneOn() {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone is switched on only when no wired headset is reported; otherwise the call
        // does nothing.
        if (audioManager != null && !audioManager.isWiredHeadsetOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
    }


    @Override
    public void start(boolean modifyAudioRoute, AudioDeviceManager.Callback callback) {
        // Set before audioRouter.start so any route change reported from then on finds it.
        this.callback = callback;
        audioRouter.start(this);
    }

    @Override
    public void changeAudioRoute(boolean routeToVoiceCall) {
        audioRouter.setRouteToVoiceCall(routeToVoiceCall);
    }

    @Override
    public void stop() {
        // Cleared before the router stops, so onRouteChanged ignores any late route event instead
        // of reaching a caller that has already stopped.
        callback = null;
        audioRouter.stop();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getVolumeInfo(){
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Returns an empty string when the AUDIO_SERVICE lookup yields null; otherwise the music,
        // voice call and ring stream volumes in that order.
        return audioManager != null ? String.format(Locale.ENGLISH,"musicVolume: %d, voiceCallVolume: %d, ringVolume: %d",audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),audioManager.getStreamVolume(AudioManager.STREAM_RING)) : "";
    }

    @Override
    public void onRouteChanged(AudioRouter.AudioRoute route, Set<AudioRouter.AudioRoute> routes) {
        if (callback != null) {
            switch (route) {
                case SPEAKER_PHONE:
                    callback.onAudioDeviceChanged(AudioDevice.SPEAKER_PHONE);
                    break;
                case WIRED_HEADSET:
                    callback.onAudioDeviceChanged(AudioDevice.WIRED_HEADSET);
                    break;
                case EARPIECE:
                    callback.onAudioDeviceChanged(AudioDevice.EARPIECE);
                    break;
                case BLUETOOTH:
                    callback.onAudioDeviceChanged(AudioDevice.BLUETOOTH);
                    break;
                // Any other route value is reported as AudioDevice.NONE.
                default:
                    callback.onAudioDeviceChanged(AudioDevice.NONE);
                    break;
            }
        }
    }
}
