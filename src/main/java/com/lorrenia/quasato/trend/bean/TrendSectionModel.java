package com.lorrenia.quasato.trend.bean;

/**
 * A section title row of a feed.
 */
public final class TrendSectionModel {
    public String index = String.valueOf(this.hashCode());
}
