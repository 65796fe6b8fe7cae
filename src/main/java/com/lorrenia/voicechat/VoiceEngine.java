/*
 * Contract that VoiceChatManager drives for the engine SdkFactory builds. The manager null-checks
 * the engine and delegates each app call here, and gets events back through setCallback. getStats
 * and getRoomStats supply user, room and role for reports, and stopEngine runs on release.
 */
package com.lorrenia.voicechat;

import com.lorrenia.quasato.controller.SMChatController;
import com.lorrenia.voicechat.core.VoiceStreamState;

public interface VoiceEngine {
    void setListener(SMChatController.ChatEndListener listener);

    void setCallback(VoiceChatCallback callback);

    void setLocalAudio(int bitrate, boolean enableAI);

    void setRemoteAudio(int lowplan, boolean enableHW);

    boolean joinRoom(long uid, int role, long cid);

    void leaveRoom();

    int changeRole(int role);

    void setPresence(int present);

    void pauseAudio();

    void resumeAudio();

    void setVolume(int volume);

    void mute(boolean mute);

    void stopPreview();

    String getSdkVersion();

    String getStreamType();

    VoiceStreamState getStats();

    VoiceStreamState getRoomStats();

    int getStatus();

    void startRecording(String path);

    void stopRecording(String path);

    void stopEngine();
}
