/*
 * Maps one MessageItemBean to the MessageCell subclass that will represent it.
 */
package com.lorrenia.quasato.message.factory;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;

public interface MessageFactory {
    MessageCell create(MessageItemBean messageItemBean);
}
