/*
 * Builds a post-share message whose content comes from PostShareMessage.CREATOR.obtain applied to
 * the share bean; MessageBuilder handles the sender info and push text.
 */
package com.lorrenia.chatlib.bean.builder;

import com.lorrenia.chatlib.bean.message.PostShareMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;

import io.rong.imlib.model.Conversation;

public final class PostShareMessageBuilder extends MessageBuilder {
    public PostShareMessageBuilder(String targetId, Conversation.ConversationType type, ChatShareBean shareBean) {
        super(targetId, type, PostShareMessage.CREATOR.obtain(shareBean));
    }
}
