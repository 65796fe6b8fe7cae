package com.lorrenia.quasato.trend.bean;

/**
 * An empty row that keeps the place of content still to come.
 */
public final class TrendPlaceholderModel {
    public String id = String.valueOf(this.hashCode());
}
