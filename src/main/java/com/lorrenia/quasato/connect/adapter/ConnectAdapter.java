package com.lorrenia.quasato.connect.adapter;

/**
 * A row of the connect (find friends) page (connect adapter).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ConnectAdapter {

    private ConnectAdapter() {
    }

    public static class ConnectItem {
        public String account;
        public String title;
        public int type;
    }
}
