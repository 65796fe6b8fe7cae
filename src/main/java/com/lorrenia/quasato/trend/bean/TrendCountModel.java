package com.lorrenia.quasato.trend.bean;

/**
 * The count row of a feed: how many posts it holds.
 */
public final class TrendCountModel {
    public int totalCount;
}
