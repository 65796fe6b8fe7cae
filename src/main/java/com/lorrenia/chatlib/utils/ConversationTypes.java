package com.lorrenia.chatlib.utils;

import io.rong.imlib.model.Conversation;

/**
 * The kinds of conversation and of chat request that chat handles: private and group
 * conversations; requests to chat and invitations into a group.
 */
public final class ConversationTypes {

    public static final String REQUEST_CHAT = "chat";
    public static final String REQUEST_GROUP_INVITE = "group_invite";

    private ConversationTypes() {
    }

    public static boolean isSupported(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.GROUP;
    }

    public static boolean isSupportedType(String requestType) {
        return REQUEST_CHAT.equals(requestType) || REQUEST_GROUP_INVITE.equals(requestType);
    }
}
