package com.lorrenia.quasato.trend.bean;

/**
 * The recording of a recording post.
 */
public final class TrendRecordingMusicContainer extends TrendMusicContainer {
    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return index;
    }
}
