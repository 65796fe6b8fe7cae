package com.lorrenia.quasato.lofter.composer.image;

/**
 * An image attached to a post: its source, type and place.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class ImageAttachment {

    private ImageAttachment() {
    }

    public static class Item {
        public int index;
        public String data;
        public int position;
        public int type;
    }
}
