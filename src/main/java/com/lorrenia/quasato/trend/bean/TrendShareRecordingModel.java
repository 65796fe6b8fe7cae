package com.lorrenia.quasato.trend.bean;

/**
 * A recording shared into the feed by another user.
 */
public final class TrendShareRecordingModel extends TrendMusicContainer {
    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return index;
    }
}
