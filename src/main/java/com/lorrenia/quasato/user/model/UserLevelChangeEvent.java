package com.lorrenia.quasato.user.model;

/**
 * Posted when a user's level changes.
 */
public final class UserLevelChangeEvent {
    private final String userId;
    private final int level;

    public UserLevelChangeEvent(String userId, int level) {
        this.userId = userId;
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public int getLevel() {
        return level;
    }
}
