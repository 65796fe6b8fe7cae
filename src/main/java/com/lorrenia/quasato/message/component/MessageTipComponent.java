package com.lorrenia.quasato.message.component;

/**
 * A row of the message lists (message tip component).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class MessageTipComponent {

    private MessageTipComponent() {
    }

    public static class Model {
        public String id;
        public String text;
    }
}
