package com.lorrenia.quasato.player;

import android.net.Uri;

import com.lorrenia.framework.utils.LogUtils2;

/**
 * Logs the states, errors and video size of one online playback, with its media type and URI.
 */
public class PlayerEventLogger implements StarPlayer.PlayerStateListener {
    private final int type;
    private final Uri uri;

    public PlayerEventLogger(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        LogUtils2.info("PlayerEvent", "state=" + playbackState + ", playWhenReady=" + playWhenReady + ", type=" + type + ", uri=" + uri);
    }

    @Override
    public void onPlayerError(Exception error) {
        LogUtils2.error("PlayerEvent", "error=" + error + ", type=" + type + ", uri=" + uri);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        LogUtils2.info("PlayerEvent", "video " + width + "x" + height + ", uri=" + uri);
    }
}
