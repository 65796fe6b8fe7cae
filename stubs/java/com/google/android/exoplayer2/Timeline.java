/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the structure of the media being played.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
