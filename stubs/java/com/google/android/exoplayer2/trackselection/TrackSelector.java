/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): what chooses the tracks to play.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
