package com.lorrenia.quasato.playdetail.component;

/**
 * The information row of the play page.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class PlayDetailInfoComponent {

    private PlayDetailInfoComponent() {
    }

    public static class Model {
        public String id;
        public Object data;
    }
}
