package com.lorrenia.quasato.trend.bean;

/**
 * The header row at the start of a feed.
 */
public final class TrendHeaderModel {
    public String id = String.valueOf(this.hashCode());
}
