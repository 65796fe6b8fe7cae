/*
 * A flatMap step that ignores the synced request list it receives and switches the stream to a
 * read of locally cached requests.
 */
package com.lorrenia.chatlib.inbox;

import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessageList;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class ChatRequestLocalLoader<T, R> implements Function {
    public static final ChatRequestLocalLoader INSTANCE = new ChatRequestLocalLoader();

    /**
     * The argument only marks that the earlier steps ran; with no current IM id the returned
     * stream is empty.
     */
    public final Observable<List<RequestMessageEntity>> loadLocalAfterSync(ChatRequestMessageList it) {
        return ChatRequestRepository.INSTANCE.fetchLocalChatRequests();
    }

    @Override
    public Object apply(Object it) {
        return this.loadLocalAfterSync((ChatRequestMessageList) it);
    }
}
