/*
 * Builds a custom share message from a share bean; a null bean makes obtain return null, which
 * leaves no content, so createMessage returns null.
 */
package com.lorrenia.chatlib.bean.builder;

import com.lorrenia.chatlib.bean.message.CustomShareMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;

import io.rong.imlib.model.Conversation;

public final class ShareMessageBuilder extends MessageBuilder {
    public ShareMessageBuilder(String targetId, Conversation.ConversationType type, ChatShareBean shareBean) {
        super(targetId, type, CustomShareMessage.obtain(shareBean));
    }
}
