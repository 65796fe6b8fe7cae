/*
 * MessageFactory that hands back a fresh DefaultMessageContent for each bean, reading nothing from
 * it, so any input, null included, yields the same kind of cell.
 */
package com.lorrenia.quasato.message.factory.impl;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.content.item.DefaultMessageContent;
import com.lorrenia.quasato.message.factory.MessageFactory;

public final class DefaultMessageFactory implements MessageFactory {
    @Override
    public MessageCell create(MessageItemBean messageItemBean) {
        return new DefaultMessageContent();
    }
}
