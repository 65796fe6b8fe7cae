package com.lorrenia.chatlib.bean;

import io.rong.imlib.model.Conversation;

/**
 * Who is on the other side of an inbox conversation: the user or group's IM id, name and picture.
 */
public final class ConversationInfo {
    public final String targetId;
    public final Conversation.ConversationType type;
    public final String avatar;
    public final String name;

    public ConversationInfo(String targetId, Conversation.ConversationType type, String avatar, String name) {
        this.targetId = targetId;
        this.type = type;
        this.avatar = avatar;
        this.name = name;
    }
}
