package com.lorrenia.quasato.detail.adapter;

/**
 * A detail tab row of the detail page, as the list keeps it apart from the others.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class DetailBinder {

    private DetailBinder() {
    }

    public static class DetailModel {
        public String id;
        public int index;
        public boolean selected;
        public int size;
        public int total;
        public int type;
    }
}
