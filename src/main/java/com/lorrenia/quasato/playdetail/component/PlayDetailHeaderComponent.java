package com.lorrenia.quasato.playdetail.component;

/**
 * The header row of the play page.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class PlayDetailHeaderComponent {

    private PlayDetailHeaderComponent() {
    }

    public static class Model {
        public String id;
    }
}
