package com.lorrenia.quasato.trend.bean;

/**
 * The row inviting to post, at the top of a feed.
 */
public final class TrendPostItem {
    public String id = String.valueOf(this.hashCode());
}
