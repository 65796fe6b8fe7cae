/*
 * Turns the IM client's image-send callbacks into events on the app's event bus. A
 * MessageSendEvent is posted from onAttached and again from onSuccess, and failures are passed to
 * MessageErrorHandler. Upload progress is ignored, and a null message or error code is dropped
 * silently.
 */
package com.lorrenia.chatlib.callback;

import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.rxcache.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 发送图片消息的回调
 *
 * @see RongIMClient.SendImageMessageCallback
 */
public final class ImageSendCallback extends RongIMClient.SendImageMessageCallback {

    @Override
    public void onSuccess(Message message) {
        if (message != null) {
            EventBus.getInstance().post(new MessageSendEvent(message));
        }
    }

    @Override
    public void onProgress(Message message, int progress) {
    }

    @Override
    public void onAttached(Message message) {
        if (message != null) {
            EventBus.getInstance().post(new MessageSendEvent(message));
        }
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        if (message != null && errorCode != null) {
            MessageErrorHandler.handleSendError(message, errorCode);
        }
    }
}
