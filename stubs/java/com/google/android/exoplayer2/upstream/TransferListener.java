/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): told of data transfers (the stand-in reports none).
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
