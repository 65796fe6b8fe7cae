/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the choice of a track.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
