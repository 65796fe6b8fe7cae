/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the format of a track (the stand-in reads no tracks).
 */
package com.google.android.exoplayer2;

public final class Format {
}
