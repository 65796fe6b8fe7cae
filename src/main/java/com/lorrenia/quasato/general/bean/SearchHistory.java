/*
 * One search history entry, which sorts newest first. Two entries are equal when their names match
 * ignoring case and surrounding spaces, their types match, and their action URLs are equal or both
 * null.
 */
package com.lorrenia.quasato.general.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SearchHistory implements Comparable<SearchHistory> {
    public static final int HISTORY_TYPE_SEARCH = 1;
    public static final int HISTORY_TYPE_TOPIC = 2;

    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public long time;

    @SerializedName("type")
    public int type = HISTORY_TYPE_SEARCH;

    @SerializedName("action_url")
    public String actionUrl;

    public SearchHistory(String name, long time) {
        this.name = name;
        this.time = time;
    }

    @Override
    public int compareTo(SearchHistory another) {
        // Compares the other entry to this one, which reverses the order so the larger time sorts
        // first; for example, times 100 and 200 sort as 200, 100.
        return Long.compare(another.time, time);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchHistory) {
            SearchHistory e = (SearchHistory) o;
            // A null name on either side makes the result false, even when an entry is compared
            // with itself.
            return name != null
                    && e.name != null
                    && name.trim().equalsIgnoreCase(e.name.trim())
                    && type == e.type
                    && ((actionUrl == null && e.actionUrl == null)
                    || (actionUrl != null && actionUrl.equals(e.actionUrl)));
        }
        return false;
    }

    public String getSharedPreferenceKey() {
        // Appends the type to the name, so "rock" with type 2 gives "rock2"; a null or empty name
        // gives null.
        return TextUtils.isEmpty(name) ? null : name + type;
    }
}
