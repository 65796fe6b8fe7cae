package com.lorrenia.quasato.message.component;

import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.message.bean.MessageUser;

/**
 * A row of the message lists (message user component).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class MessageUserComponent {

    private MessageUserComponent() {
    }

    public static class Model {
        public String id;
        public MessageItemBean message;
        public MessageUser user;
    }
}
