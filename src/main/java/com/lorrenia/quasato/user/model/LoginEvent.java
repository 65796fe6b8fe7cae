package com.lorrenia.quasato.user.model;

/**
 * Posted on the event bus once a user has signed in.
 */
public final class LoginEvent {
    public final String userId;

    public LoginEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
