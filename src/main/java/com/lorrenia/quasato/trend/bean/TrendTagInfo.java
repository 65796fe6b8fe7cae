/*
 * Tag title and description, with an id taken from the hash code.
 */
package com.lorrenia.quasato.trend.bean;

public final class TrendTagInfo {
    public String desc;
    public String id = String.valueOf(this.hashCode());

    public String title;
}
