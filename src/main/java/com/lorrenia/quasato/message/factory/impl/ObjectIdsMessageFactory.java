/*
 * MessageFactory that chooses the cell by how many object ids the bean carries.
 */
package com.lorrenia.quasato.message.factory.impl;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.content.item.GroupMessageContent;
import com.lorrenia.quasato.message.content.item.PlainMessageContent;
import com.lorrenia.quasato.message.factory.MessageFactory;

public final class ObjectIdsMessageFactory implements MessageFactory {
    @Override
    public MessageCell create(MessageItemBean messageItemBean) {
        // getObjectIds() must not return null, since size() is called on it directly; 2 or more
        // ids give GroupMessageContent, and 0 or 1 give PlainMessageContent.
        return messageItemBean.getObjectIds().size() >= 2 ? new GroupMessageContent() : new PlainMessageContent();
    }
}
