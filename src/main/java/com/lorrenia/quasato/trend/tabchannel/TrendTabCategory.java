package com.lorrenia.quasato.trend.tabchannel;

import android.os.Parcelable;

/**
 * One tab (channel) of the trend feed: its id, name and the URL its feed is loaded from.
 */
public abstract class TrendTabCategory implements Parcelable {

    public abstract Integer getId();

    public abstract String getName();

    public abstract String getUrl();

    /**
     * The tab's place in the list of tabs, or null.
     */
    public abstract Integer getIndex();

    /**
     * An id that stays the same for one tab across reloads, for the pager.
     */
    public Integer getStableId() {
        return getId();
    }
}
