package com.lorrenia.chatlib.handler;

import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessageList;

import io.reactivex.functions.Consumer;

/**
 * Keeps the users of the requests in chat's user cache, so that the request list and the inbox can
 * show their names and pictures.
 */
public final class ChatRequestCacher implements Consumer<ChatRequestMessageList> {

    @Override
    public void accept(ChatRequestMessageList list) {
        for (ChatRequestMessage message : list.messages) {
            ChatCacheManager.Companion.getInstance().cacheUserBean(message.getSender());
            ChatCacheManager.Companion.getInstance().cacheUserBean(message.getReceiver());
        }
    }
}
