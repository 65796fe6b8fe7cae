package com.lorrenia.quasato.profile;

/**
 * A user recommended to follow.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class RecommendUserComponent {

    private RecommendUserComponent() {
    }

    public static class Model {
        public String id;
        public String avatar;
        public String desc;
        public boolean followed;
        public String name;
        public String userId;
        public boolean verified;
    }
}
