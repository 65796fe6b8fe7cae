/*
 * Supplies the dark variant of a NotificationTheme: the constructor fixes three color resource ids
 * and four icon drawable ids, and each getter returns one of them unchanged.
 */
package com.lorrenia.quasato.player;

import com.lorrenia.quasato.R;

public final class DarkPlayerStyle extends NotificationTheme {
    private final int titleColorRes;
    private final int subtitleColorRes;
    private final int backgroundColorRes;
    private final int preIconRes;
    private final int pauseIconRes;
    private final int playIconRes;
    private final int nextIconRes;

    /**
     * The fields hold Android resource ids, not resolved colors or drawables, so callers must
     * resolve them through Resources or a Context before drawing.
     */
    public DarkPlayerStyle() {
        super();
        this.titleColorRes = R.color.player_title_dark;
        this.subtitleColorRes = R.color.player_subtitle_dark;
        this.backgroundColorRes = R.color.player_background_dark;

        this.playIconRes = R.drawable.player_play;
        this.nextIconRes = R.drawable.player_next;
        this.preIconRes = R.drawable.player_pre;
        this.pauseIconRes = R.drawable.player_pause;                               
    }

    /**
     * Like each getter below, this returns the id set in the constructor, never a computed ARGB
     * value, and the value cannot change after construction.
     */
    @Override
    public int getTitleColor() {
        return this.titleColorRes;
    }

    @Override
    public int getSubtitleColor() {
        return this.subtitleColorRes;
    }

    @Override
    public int getBackgroundColor() {
        return this.backgroundColorRes;
    }

    @Override
    public int getPlayIcon() {
        return this.playIconRes;
    }

    @Override
    public int getNextIcon() {
        return this.nextIconRes;
    }

    @Override
    public int getPreIcon() {
        return this.preIconRes;
    }

    @Override
    public int getPauseIcon() {
        return this.pauseIconRes;
    }
}
