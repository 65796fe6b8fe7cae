/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the chosen tracks.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
