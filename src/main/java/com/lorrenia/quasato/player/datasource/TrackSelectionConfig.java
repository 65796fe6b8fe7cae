package com.lorrenia.quasato.player.datasource;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * The bandwidth the player measures while it loads, shared by the track selection (which quality of an
 * HLS stream to play) and the data sources that feed it.
 */
public final class TrackSelectionConfig {
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    private TrackSelectionConfig() {
    }
}
