/*
 * Builds a plain text message from the given string; MessageBuilder sets the sender info and push
 * text.
 */
package com.lorrenia.chatlib.bean.builder;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public final class TextMessageBuilder extends MessageBuilder {
    public TextMessageBuilder(String targetId, Conversation.ConversationType type, String content) {
        super(targetId, type, TextMessage.obtain(content));
    }
}
