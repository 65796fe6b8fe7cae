/*
 * Stand-in for the vendor RTC SDK's event handler base class: every event does nothing unless a
 * subclass overrides it.
 */
package com.bribetix.wstechapi;

import com.bribetix.bean.ConfVideoFrame;
import com.bribetix.bean.LocalAudioStats;
import com.bribetix.bean.LocalVideoStats;
import com.bribetix.bean.RemoteAudioStats;
import com.bribetix.bean.RemoteVideoStats;
import com.bribetix.bean.RtcStats;

public abstract class TTTRtcEngineEventHandler {
    public void onError(int error) {}
    public void onConnectionLost() {}
    public void reconnectServerTimeout() {}
    public void onJoinChannelSuccess(String channel, long uid) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(long uid, int identity, boolean enableVideo) {}
    public void onUserOffline(long uid, int reason) {}
    public void onUserRoleChanged(long uid, int role) {}
    public void onFirstLocalVideoFrame(int width, int height) {}
    public void onFirstRemoteVideoFrame(long uid, int width, int height) {}
    public void onFirstRemoteVideoDecoded(long uid, int width, int height) {}
    public void onRemoteVideoDecoded(long uid, ConfVideoFrame frame) {}
    public void onFirstRemoteAudioDecoded(long uid) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onLocalAudioStats(LocalAudioStats stats) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
    public void onRtcStats(RtcStats stats) {}
    public void onCameraReady() {}
    public void onAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {}
    public void onAudioRouteChanged(int routing) {}
    public void onSetSEI(String sei) {}
    public void onChangeEncParam(int bitRate, int fps) {}
    public void onVideoStopped() {}
    public void OnChatMessageSent(String seqId, int error) {}
    public void OnChatMessageRecived(long srcUid, int type, String seqId, String data) {}
    public void onPlayChatAudioCompletion() {}
    public void onUserEnableVideo(long uid, boolean enabled) {}
    public void onRequestChannelKey() {}
    public void onScreenRecordTime(int recordTime) {}
    public void onUserMuteAudio(long uid, boolean muted) {}
    public void onSpeechRecognized(String text) {}
    public void reportH264SeiContent(String seiContent, long source) {}
    public void onIJKAudioVolumeIndication(long source, int volume) {}
    public void reportRTMPSending() {}
    public void onBufferingStart() {}
    public void onBufferingEnd() {}
}
