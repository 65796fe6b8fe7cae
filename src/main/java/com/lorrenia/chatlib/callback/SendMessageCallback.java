/*
 * Bridges ordinary message sending to the event bus. The same one-argument MessageSendEvent is
 * posted from onAttached and from onSuccess, so subscribers see it twice for each successful send.
 * Failures with a non-null message and error code go to MessageErrorHandler.
 */
package com.lorrenia.chatlib.callback;

import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.framework.utils.rxcache.EventBus;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 发送消息回调
 *
 * @see IRongCallback.ISendMessageCallback
 */
public final class SendMessageCallback implements IRongCallback.ISendMessageCallback {
    @Override
    public void onAttached(Message message) {
        if (message != null) {
            EventBus.getInstance().post(new MessageSendEvent(message));
        }
    }

    @Override
    public void onSuccess(Message message) {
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
