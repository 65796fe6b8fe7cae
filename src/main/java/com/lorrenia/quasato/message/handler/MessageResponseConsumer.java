package com.lorrenia.quasato.message.handler;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.bean.MessageResponseBean;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Readies each message of a page as it arrives: its users and objects are put together from the
 * parallel lists the server sends.
 */
public final class MessageResponseConsumer implements Consumer<MessageResponseBean> {

    @Override
    public void accept(MessageResponseBean response) {
        if (response != null) {
            assemble(response.getMessageList());
            assemble(response.getTopList());
        }
    }

    private static void assemble(List<MessageItemBean> items) {
        if (items != null) {
            for (MessageItemBean item : items) {
                if (item != null) {
                    item.assemble();
                }
            }
        }
    }
}
