/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): the default buffering policy.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
