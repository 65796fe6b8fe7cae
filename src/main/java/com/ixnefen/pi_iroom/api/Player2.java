/*
 * Declares a player for one PlayTarget and the callback it reports to. A player comes from
 * PlayerWindowManager.createPlayer together with an IjkPlayerCallback. updatePlayTarget swaps the
 * stream, and reconnect and stopReconnect drive retries. checkFrameReceived pairs with the
 * onReceiveVideoSuccess and onReceiveAudioSuccess callbacks. stopPlay takes an ActionCallback.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.utils.ActionCallback;

public interface Player2 {

    void init();

    /**
     * 切换播放流地址
     */
    @ObjectiveCName("updatePlayTarget:")
    void updatePlayTarget(PlayTarget playTarget);

    /**
     * 停止播放
     */
    @ObjectiveCName("stopPlay:")
    void stopPlay(ActionCallback cb);

    /**
     * 重连
     */
    @ObjectiveCName("reconnect:")
    void reconnect(boolean changeURL);

    /**
     * 停止重连
     */
    void stopReconnect();

    /**
     * 静音
     */
    @ObjectiveCName("toggleMute:") void toggleMute(boolean enableMute);

    /**
     * 开始播放
     */
    void startPlay();

    /**
     * 检查是否收到过视频/音频帧
     */
    void checkFrameReceived();

    /**
     * Receives player events. onIAEvent carries the message text and the target it arrived on, and
     * onIJKNeedRetry carries a total retry count.
     */
    @ObjectiveCName("PIIjkPlayerCallback")
    interface IjkPlayerCallback {

        void onPrepared();

        /**
         * 播放过程中收到消息
         */
        @ObjectiveCName("onIAEvent:content:")
        void onIAEvent(PlayTarget playTarget, String message);

        /**
         * 收到视频帧
         */
        @ObjectiveCName("onReceiveVideoSuccess:")
        void onReceiveVideoSuccess(PlayTarget target);

        /**
         * 收到音频帧
         */
        @ObjectiveCName("onReceiveAudioSuccess:")
        void onReceiveAudioSuccess(PlayTarget target);

        /**
         * 播放失败，需要重试
         */
        @ObjectiveCName("onIJKNeedRetry:")
        void onIJKNeedRetry(int totalRetryCount);
    }
}
