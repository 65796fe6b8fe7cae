/*
 * MessageFactory that chooses the cell by the bean's count, so getNum() is the only field read
 * here.
 */
package com.lorrenia.quasato.message.factory.impl;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.content.item.MultiUserMessageContent;
import com.lorrenia.quasato.message.content.item.SingleUserMessageContent;
import com.lorrenia.quasato.message.factory.MessageFactory;

public final class CountMessageFactory implements MessageFactory {
    @Override
    public MessageCell create(MessageItemBean messageItemBean) {
        // The threshold is 2: for example, num 2 or 5 gives MultiUserMessageContent, while 1, 0 or
        // a negative value gives SingleUserMessageContent.
        return messageItemBean.getNum() >= 2 ? new MultiUserMessageContent() : new SingleUserMessageContent();
    }
}
