package com.lorrenia.quasato.user.level.reward;

/**
 * A level reward changed whether the user's avatar shows its pendant.
 */
public final class LevelRewardEvent {
    public final boolean showPendant;

    public LevelRewardEvent(boolean showPendant) {
        this.showPendant = showPendant;
    }
}
