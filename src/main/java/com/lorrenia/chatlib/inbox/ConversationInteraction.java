/*
 * Callback for an action on a conversation row, passing its target id, type and pin state.
 */
package com.lorrenia.chatlib.inbox;

import io.rong.imlib.model.Conversation;

public interface ConversationInteraction {
    void onConversationAction(String targetId, Conversation.ConversationType conversationType, boolean isTop);
}
