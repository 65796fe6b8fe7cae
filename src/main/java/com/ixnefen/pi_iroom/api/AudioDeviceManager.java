package com.ixnefen.pi_iroom.api;

/**
 * Routes room audio to the speaker, earpiece, wired headset or bluetooth, and reports the active
 * device between start and stop.
 */
public interface AudioDeviceManager {

    enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,
        EARPIECE,
        BLUETOOTH,
        NONE
    }

    interface Callback {
        void onAudioDeviceChanged(AudioDevice audioDevice);
    }

    void setSpeakerphoneOn();

    void start(boolean modifyAudioRoute, Callback callback);

    void changeAudioRoute(boolean routeToVoiceCall);

    void stop();

    String getVolumeInfo();
}
