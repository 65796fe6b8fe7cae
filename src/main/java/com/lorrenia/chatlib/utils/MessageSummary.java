package com.lorrenia.chatlib.utils;

import com.lorrenia.framework.utils.SmLinks;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The link a chat notification opens: the conversation the message belongs to (the sender's for a
 * private message, the group's for a group message).
 */
public final class MessageSummary {

    public static final MessageSummary INSTANCE = new MessageSummary();

    private MessageSummary() {
    }

    public String getActionUrl(Message message) {
        return link(message.getConversationType(), message.getConversationType() == Conversation.ConversationType.GROUP
                ? message.getTargetId() : message.getSenderUserId());
    }

    public String getActionUrl(PushNotificationMessage message) {
        return link(message.getConversationType(), message.getTargetId());
    }

    private static String link(Conversation.ConversationType type, String targetId) {
        return SmLinks.SmLinkBuilder.chatLink(type.getValue(), targetId == null ? "" : targetId);
    }
}
