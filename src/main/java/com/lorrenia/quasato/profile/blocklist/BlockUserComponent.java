package com.lorrenia.quasato.profile.blocklist;

/**
 * A blocked user in the block list.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class BlockUserComponent {

    private BlockUserComponent() {
    }

    public static class Model {
        public String id;
        public String avatar;
        public int level;
        public String name;
        public String userId;
    }
}
