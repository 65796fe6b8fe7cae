/*
 * Chat-mode recorder service that adds push-stream type, background-music controls and voice mute.
 * Each public method forwards instanceId to one private native method, and the native create and
 * init overrides supply the chat-specific native instance.
 */
package com.lorrenia.quasato.audio.media_service;

import com.lorrenia.quasato.audio.SMRecordParams;

public final class SMChatAudioServiceImpl extends SMRecorderAudioServiceImpl {

    public SMChatAudioServiceImpl() {
        super();
        createServiceInstance();
    }

    public final void setPushStreamType(int pushStreamType) {
        nativeSetPushStreamType(instanceId, pushStreamType);
    }

    public final void stopRecording() {
        stop(instanceId);
    }

    public final void setBackgroundVolume(int volume) {
        // Percent to fraction without clamping: 50 sends 0.5f and 150 sends 1.5f; the cast to
        // float comes first, so 33 gives 0.33f instead of 0.
        setBackgroundMusicVolume(instanceId, (float) volume / 100);
    }

    public final void stopBackgroundMusic() {
        backgroundMusicStop(instanceId);
    }

    public final void pauseBackgroundMusic() {
        backgroundMusicPause(instanceId);
    }

    public final void resumeBackgroundMusic() {
        backgroundMusicResume(instanceId);
    }

    /**
     * Returns the native int unchanged; this class gives its values no meaning.
     */
    public final int isBackgroundMusicPlaying() {
        return backgroundMusicIsPlaying(instanceId);
    }

    public final void setVoiceMute2(int voiceMute) {
        setVoiceMute(instanceId, voiceMute);
    }

    @Override
    protected native long nativeCreateService();

    @Override
    protected native void initService(long instanceId, SMRecordParams params);

    private final native void nativeSetPushStreamType(long instanceId, int pushStreamType);

    private final native void stop(long instanceId);

    private final native void setBackgroundMusicVolume(long instanceId, float volume);

    private final native void setVoiceMute(long instanceId, int voiceMute);

    private final native void backgroundMusicPause(long instanceId);

    private final native void backgroundMusicResume(long instanceId);

    private final native void backgroundMusicStop(long instanceId);

    private final native int backgroundMusicIsPlaying(long instanceId);

}
