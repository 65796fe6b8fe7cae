package com.lorrenia.chatlib.event;

import io.rong.imlib.model.Message;

/**
 * A message was sent, or could not be (errorType 1 any reason, 2 blacklisted, 3 not in the group,
 * 4 sending too often, 5 too large; 0 when it was sent).
 */
public final class MessageSendEvent {
    public final Message message;
    public final int errorType;

    public MessageSendEvent(Message message) {
        this(message, 0);
    }

    public MessageSendEvent(Message message, int errorType) {
        this.message = message;
        this.errorType = errorType;
    }
}
