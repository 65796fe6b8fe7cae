/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the tracks of the media (the stand-in reads none).
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
