package com.lorrenia.quasato.publish.edit.location;

/**
 * A row of the location picker of the post editor (location header component).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class LocationHeaderComponent {

    private LocationHeaderComponent() {
    }

    public static class Model {
        public String id;
        public boolean selected;
    }
}
