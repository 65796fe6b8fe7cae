package com.lorrenia.quasato.share;

/**
 * A share target with the count of shares to it.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ShareTargetAdapter {

    private ShareTargetAdapter() {
    }

    public static class ShareTargetModel {
        public String key;
        public int count;
        public int type;
    }
}
