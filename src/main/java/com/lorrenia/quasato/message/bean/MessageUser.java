package com.lorrenia.quasato.message.bean;

/**
 * One user a message names: the id and the name at the same position of the message's user lists.
 */
public final class MessageUser {
    public final String userId;
    public final String userName;

    public MessageUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
