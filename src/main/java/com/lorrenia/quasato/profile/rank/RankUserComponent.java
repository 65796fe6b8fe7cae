package com.lorrenia.quasato.profile.rank;

/**
 * A user in a ranking of users.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class RankUserComponent {

    private RankUserComponent() {
    }

    public static class Model {
        public String id;
        public String avatar;
        public String desc;
        public boolean followed;
        public String name;
        public String value;
    }
}
