package com.lorrenia.chatlib.handler;

import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts a request's two users into the form chat keeps users in: a missing picture is "" (as
 * ChatCacheManager.cacheUserBean does).
 */
public final class ChatRequestNormalizer implements Function1<ChatRequestMessage, Unit> {

    @Override
    public Unit invoke(ChatRequestMessage message) {
        normalize(message.getSender());
        normalize(message.getReceiver());
        return Unit.INSTANCE;
    }

    private static void normalize(ChatUserBean user) {
        if (user != null && user.getProfileImage() == null) {
            user.setProfileImage("");
        }
    }
}
