package com.lorrenia.quasato.connect.adapter;

/**
 * A row of the connect (find friends) page (connect card adapter).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ConnectCardAdapter {

    private ConnectCardAdapter() {
    }

    public static class ConnectCard {
        public String id;
    }
}
