/*
 * MessageFactory that always returns a new AlertMessageContent; the bean is ignored, so its fields
 * have no effect on which cell is chosen.
 */
package com.lorrenia.quasato.message.factory.impl;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.content.item.AlertMessageContent;
import com.lorrenia.quasato.message.factory.MessageFactory;

public final class CommentMessageFactory implements MessageFactory {
    @Override
    public MessageCell create(MessageItemBean messageItemBean) {
        return new AlertMessageContent();
    }
}
