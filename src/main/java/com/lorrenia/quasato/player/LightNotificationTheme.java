package com.lorrenia.quasato.player;

import com.lorrenia.quasato.R;

/**
 * Light notification theme: dark text on a light background.
 */
public final class LightNotificationTheme extends NotificationTheme {

    @Override
    public int getTitleColor() {
        return R.color.player_title_light;
    }

    @Override
    public int getSubtitleColor() {
        return R.color.player_subtitle_light;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.player_background_light;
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
