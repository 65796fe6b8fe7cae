package com.lorrenia.quasato.playdetail.component;

/**
 * The title row of the play page, folded or unfolded.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class PlayDetailTitleComponent {

    private PlayDetailTitleComponent() {
    }

    public static class Model {
        public String id;
        public boolean expanded;
        public String title;
    }
}
