package com.lorrenia.quasato.share;

/**
 * An app to share to with the count of shares through it.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ShareAppAdapter {

    private ShareAppAdapter() {
    }

    public static class ShareAppModel {
        public String key;
        public int count;
        public int type;
    }
}
