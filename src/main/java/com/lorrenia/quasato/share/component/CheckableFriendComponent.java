package com.lorrenia.quasato.share.component;

import com.lorrenia.quasato.user.model.UserModel;

/**
 * A friend to share to, checked or not.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class CheckableFriendComponent {

    private CheckableFriendComponent() {
    }

    public static class FriendModel {
        public String id;
        public String name;
        public boolean selected;
        public UserModel user;
    }
}
