package com.lorrenia.quasato.user.model;

/**
 * Posted once the server has accepted a follow.
 */
public final class FollowSuccessEvent {
    public final String userID;

    public FollowSuccessEvent(String userID) {
        this.userID = userID;
    }
}
