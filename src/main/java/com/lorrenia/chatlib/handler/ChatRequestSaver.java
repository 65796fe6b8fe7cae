package com.lorrenia.chatlib.handler;

import com.lorrenia.chatlib.ChatRequestCacheManager;
import com.lorrenia.chatlib.inbox.ConversationMapper;
import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessageList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Stores the requests the server lists for the signed-in user on this device.
 */
public final class ChatRequestSaver implements Consumer<ChatRequestMessageList> {

    @Override
    public void accept(ChatRequestMessageList list) {
        List<RequestMessageEntity> entities = new ArrayList<>();
        for (ChatRequestMessage message : list.messages) {
            RequestMessageEntity entity = ConversationMapper.toChatRequestEntity(message);
            if (entity != null) {
                entities.add(entity);
            }
        }
        ChatRequestCacheManager.Companion.getInstance().saveRequests(entities);
    }
}
