/*
 * Subscription hook for observeLocalConversations: each subscriber starts a new SDK
 * conversation-list request, whose callback feeds that subscriber's emitter.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.ChatManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.rong.imlib.model.Conversation;

import java.util.List;

final class ConversationListEmitter<T> implements ObservableOnSubscribe<List<Conversation>> {
    public static final ConversationListEmitter INSTANCE = new ConversationListEmitter();

    @Override
    public final void subscribe(ObservableEmitter<List<Conversation>> e) {
        // The raw cast lets the callback's wildcard list type pass as a ChatCallback.
        ChatManager.getInstance().getConversationList((ChatManager.ChatCallback) new ConversationListCallback(e));
    }
}
