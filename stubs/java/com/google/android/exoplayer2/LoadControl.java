/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): what decides how much media to buffer.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
