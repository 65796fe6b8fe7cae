/*
 * MessageFactory that picks the cell by the bean's subtype field: 1 gives FollowMessageContent, 2
 * gives GiftMessageContent and 3 gives LikeMessageContent.
 */
package com.lorrenia.quasato.message.factory.impl;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.content.base.MessageCell;
import com.lorrenia.quasato.message.content.item.FollowMessageContent;
import com.lorrenia.quasato.message.content.item.GiftMessageContent;
import com.lorrenia.quasato.message.content.item.LikeMessageContent;
import com.lorrenia.quasato.message.factory.MessageFactory;

public final class SubtypeMessageFactory implements MessageFactory {
    // Unknown subtypes fall back to the same content as subtype 1.
    @Override
    public MessageCell create(MessageItemBean messageItemBean) {
        // The values are tested in the order 1, 2, 3, and the first match wins; for example,
        // subtype 0 or 4 falls through all three tests to the last branch.
        return messageItemBean.subtype == 1 ? new FollowMessageContent() : messageItemBean.subtype == 2 ? new GiftMessageContent() : messageItemBean.subtype == 3 ? new LikeMessageContent() : new FollowMessageContent();
    }
}
