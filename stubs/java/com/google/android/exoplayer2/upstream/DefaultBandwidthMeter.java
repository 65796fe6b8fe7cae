/*
 * Stand-in for ExoPlayer 2 (the version whose API the app calls is not served by any registry): a bandwidth meter; the stand-in loads no media, so it measures nothing.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    @Override
    public long getBitrateEstimate() {
        return 0;
    }
}
