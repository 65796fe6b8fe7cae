/*
 * Immutable pair of a long user id and a user name, both set in the constructor and read through
 * getters.
 */
package com.lorrenia.livelib.model;

public class UserIdentity {
    private long userId;
    private String userName;

    public UserIdentity(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


}
