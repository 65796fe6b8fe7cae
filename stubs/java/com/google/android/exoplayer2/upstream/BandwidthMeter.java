/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): an estimate of the network bandwidth.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    /** Bits per second, or 0 when nothing was measured. */
    long getBitrateEstimate();
}
