package com.lorrenia.quasato.trend.bean;

/**
 * The footer row at the end of a feed.
 */
public final class TrendFooterModel {
    public String index = String.valueOf(this.hashCode());
}
