/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a subtitle cue.
 */
package com.google.android.exoplayer2.text;

public class Cue {
}
