/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): speed and pitch of playback.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
