package com.lorrenia.quasato.user.model;

/**
 * Posted on the event bus when the user signs out. It carries the user and the credentials as
 * they were before the local account was cleared, so the server session can still be closed.
 */
public final class LogoutEvent {
    public final UserModel user;
    public final String accessToken;
    public final String tokenSecret;
    public final int accountType;

    public LogoutEvent(UserModel user, String accessToken, String tokenSecret, int accountType) {
        this.user = user;
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.accountType = accountType;
    }

    public UserModel component1() {
        return user;
    }

    public String component2() {
        return accessToken;
    }

    public String component3() {
        return tokenSecret;
    }

    public int component4() {
        return accountType;
    }
}
