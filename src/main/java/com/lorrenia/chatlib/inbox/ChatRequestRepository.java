/*
 * Entry point for the inbox's chat requests and conversation list. A remote fetch filters the
 * server list, hands it to a saver and then a cacher, and ends by re-reading local requests, so
 * subscribers receive the local list rather than the server's. Local reads are keyed by the
 * current IM id from ChatManager, and conversations come from the chat SDK through an emitter.
 */
package com.lorrenia.chatlib.inbox;

import android.text.TextUtils;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.handler.ChatRequestCacher;
import com.lorrenia.chatlib.handler.ChatRequestSaver;
import com.lorrenia.chatlib.network.ApiServiceProvider;
import com.lorrenia.quasato.RequestMessageEntity;

import io.reactivex.Observable;
import io.rong.imlib.model.Conversation;

import java.util.List;

public final class ChatRequestRepository {
    public static final ChatRequestRepository INSTANCE = new ChatRequestRepository();

    public final Observable<List<Conversation>> observeLocalConversations() {
        return Observable.create(ConversationListEmitter.INSTANCE);
    }

    public final Observable<List<RequestMessageEntity>> fetchLocalChatRequests() {
        ChatManager instance = ChatManager.getInstance();
        String currentImId = instance.getImId();
        Observable<List<RequestMessageEntity>> observable;
        // With no IM id the stream completes without emitting anything, rather than failing.
        if (TextUtils.isEmpty(currentImId)) {
            observable = Observable.empty();
            return observable;
        }
        // fromCallable defers the cache read until subscription, so the id is read now but the
        // cache is queried later.
        observable = Observable.fromCallable(new CachedChatRequestCallable(currentImId));
        return observable;
    }

    public final Observable<List<RequestMessageEntity>> getChatRequests() {
        // Requests always come from the remote path, which ends in the local re-read.
        return fetchRemoteChatRequests();
    }

    public final Observable<List<RequestMessageEntity>> fetchRemoteChatRequests() {
        // The doOnNext steps run in order before flatMap, so the saver and then the cacher see
        // each filtered list before the local read is subscribed.
        Observable<List<RequestMessageEntity>> observable = ApiServiceProvider.INSTANCE.getAPI().requestChatRequestMessage()
                .map(ChatRequestFilter.INSTANCE)
                .doOnNext(new ChatRequestSaver())
                .doOnNext(new ChatRequestCacher())
                .flatMap(ChatRequestLocalLoader.INSTANCE);
        return observable;

    }

    private ChatRequestRepository() {
    }
}
