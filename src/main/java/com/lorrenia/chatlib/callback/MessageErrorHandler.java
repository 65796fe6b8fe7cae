/*
 * Converts a send failure into a MessageSendEvent carrying a numeric error type, after first
 * passing the error code to ChatErrorUtils.
 */
package com.lorrenia.chatlib.callback;

import com.lorrenia.chatlib.event.MessageSendEvent;
import com.lorrenia.chatlib.utils.ChatErrorUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class MessageErrorHandler {

    // 将融云错误码映射为发送失败事件的错误类型
    public static final void handleSendError(Message message, RongIMClient.ErrorCode errorCode) {
        // Any code not matched below stays type 1. The four codes are distinct, so at most one
        // test matches; for example, NOT_IN_GROUP gives 3.
        int errorType = 1;
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            errorType = 2;
        }
        if (errorCode == RongIMClient.ErrorCode.NOT_IN_GROUP) {
            errorType = 3;
        }
        if (errorCode == RongIMClient.ErrorCode.MSG_SEND_OVERFREQUENCY) {
            errorType = 4;
        }
        if (errorCode == RongIMClient.ErrorCode.RC_MSG_SIZE_OUT_OF_LIMIT) {
            errorType = 5;
        }
        ChatErrorUtils.handleErrorCode(errorCode);
        EventBus.getInstance().post(new MessageSendEvent(message, errorType));
    }
}
