package com.lorrenia.quasato.share.component;

/**
 * A place to share to (icon, title, type and link).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ShareCellComponent {

    private ShareCellComponent() {
    }

    public static class ShareCellModel {
        public String id;
        public String icon;
        public String title;
        public int type;
        public String url;
    }
}
