package com.lorrenia.quasato.user.model;

/**
 * Posted when the current user follows or unfollows someone. The tag names the screen that did
 * it, so that screen can skip its own event.
 */
public final class FollowEvent {
    public final String tag;
    public final String userID;
    public final boolean isFollow;

    public FollowEvent(String tag, String userID, boolean isFollow) {
        this.tag = tag;
        this.userID = userID;
        this.isFollow = isFollow;
    }
}
