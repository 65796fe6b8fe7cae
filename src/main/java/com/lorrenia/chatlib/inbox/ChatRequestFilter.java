/*
 * An RxJava map step for the server's chat-request list. It drops unusable requests, runs a
 * normalizer over those left and rebuilds the list wrapper. It holds no state, so the one shared
 * instance is reused by every pipeline that maps with it.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.chatlib.handler.ChatRequestNormalizer;
import com.lorrenia.chatlib.utils.ConversationTypes;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessageList;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

final class ChatRequestFilter<T, R> implements Function<T, R> {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final ChatRequestFilter INSTANCE = new ChatRequestFilter();

    // Keeps requests that have both parties and a supported type, then normalizes each of them.
    public final ChatRequestMessageList filterValidMessages(ChatRequestMessageList messageList) {
        // The total is passed through as received, not recounted; if 2 of 5 messages are dropped,
        // the result holds 3 messages but still reports the received total.
        int total = messageList.total;
        Iterable source = messageList.messages;
        Collection<ChatRequestMessage> validMessages = new ArrayList();
        Iterator sourceIterator = source.iterator();

        ChatRequestMessage element;
        while (sourceIterator.hasNext()) {
            element = (ChatRequestMessage) sourceIterator.next();
            if (element.getSender() != null && element.getReceiver() != null && ConversationTypes.isSupportedType(element.getType())) {
                validMessages.add(element);
            }
        }

        Iterable filtered = validMessages;
        // The normalizer runs only on messages that passed the null and type checks above. Its
        // return value is discarded, so only changes it makes to each message object reach the
        // result.
        Function1 action = new ChatRequestNormalizer();
        Iterator iterator = filtered.iterator();

        while (iterator.hasNext()) {
            action.invoke(iterator.next());
        }
        // The kept messages go into a new mutable list, which becomes the body of the returned
        // wrapper.
        List<ChatRequestMessage> messages = CollectionsKt.toMutableList((Collection) filtered);
        return new ChatRequestMessageList(total, messages);
    }

    @Override
    public Object apply(Object it) {
        return this.filterValidMessages((ChatRequestMessageList) it);
    }
}
