package com.lorrenia.quasato.publish.edit.location;

/**
 * A row of the location picker of the post editor (location item component).
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class LocationItemComponent {

    private LocationItemComponent() {
    }

    public static class Model {
        public String id;
        public String address;
        public String city;
        public String country;
        public String name;
        public boolean selected;
    }
}
