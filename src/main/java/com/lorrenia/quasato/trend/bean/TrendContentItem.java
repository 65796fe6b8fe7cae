package com.lorrenia.quasato.trend.bean;

/**
 * A text item of the feed.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public class TrendContentItem {
    public String id;
    public String content;
}
