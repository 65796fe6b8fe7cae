package com.lorrenia.quasato.user.model;

/**
 * Posted when the current user blocks or unblocks someone.
 */
public final class BlockEvent {
    public final String userID;
    public final boolean isBlocked;

    public BlockEvent(String userID, boolean isBlocked) {
        this.userID = userID;
        this.isBlocked = isBlocked;
    }
}
