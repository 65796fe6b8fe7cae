package com.lorrenia.quasato.contentclassify.atuser.component;

import com.lorrenia.quasato.user.model.UserModel;

/**
 * A user that can be mentioned (@) in a post, found by the keyword typed.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class AtUserComponent {

    private AtUserComponent() {
    }

    public static class Model {
        public String id;
        public String avatar;
        public String keyword;
        public String name;
        public UserModel user;
    }
}
