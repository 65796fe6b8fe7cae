/*
 * Callbacks from the video-call dialogs: dismissal, cancel, choosing video or voice, and ending a
 * voice call for a given user.
 */
package com.lorrenia.livelib.room.dialog;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 *
 * @Description: 视频连麦/语音连麦事件监听器
 */
public interface VideoCallActionListener {
    void onDismissed();
    void onCancel();
    void onVideoCall();
    void onVoiceCall();
    void onVoiceCallEnd(UserInfo userInfo);
}
