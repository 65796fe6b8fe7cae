/*
 * Declares the voice-room events an engine reports. VoiceChatManager implements it, does its own
 * bookkeeping on some of these events, and passes every event on to the app's callback when one is
 * set.
 */
package com.lorrenia.voicechat;

public interface VoiceChatCallback {
    void onJoinedRoom(long uid, int role, long cid);

    void onKickedOut();

    void onRoleChanged(int role);

    void onUserUpToMic(long uid);

    void onUserLeft(long uid);

    void onError(int error);

    void onReconnecting();

    void onUserSpeakingChanged(long uid, boolean isSpeaking);

    void onMuteChanged(boolean mute);

    void onPullAudioStarted(long uid);

    void onAudioStats(long uid, int codec, int bitrate, float loseRate, int delay, int bufferDuration);
}
