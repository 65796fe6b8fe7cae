package com.lorrenia.quasato.player;

import com.lorrenia.quasato.R;

/**
 * Miui notification theme: the system's own notification colours, which are light on MIUI.
 */
public final class MiuiNotificationTheme extends NotificationTheme {

    @Override
    public int getTitleColor() {
        return R.color.player_title_miui;
    }

    @Override
    public int getSubtitleColor() {
        return R.color.player_subtitle_miui;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.player_background_miui;
    }

    @Override
    public int getPlayIcon() {
        return R.drawable.player_play;
    }

    @Override
    public int getNextIcon() {
        return R.drawable.player_next;
    }

    @Override
    public int getPreIcon() {
        return R.drawable.player_pre;
    }

    @Override
    public int getPauseIcon() {
        return R.drawable.player_pause;
    }
}
