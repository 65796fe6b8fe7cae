package com.lorrenia.quasato.trend.bean;

/**
 * The recording a post carries.
 */
public final class TrendTweetMusicContainer extends TrendMusicContainer {
    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return index;
    }
}
