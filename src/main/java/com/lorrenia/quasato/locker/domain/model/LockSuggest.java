package com.lorrenia.quasato.locker.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * A suggestion the lock screen shows (lockscreen/recommend): a titled entry with an icon, a text,
 * the link it opens and the link of its "more".
 */
public class LockSuggest {

    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    @SerializedName("icon")
    public String icon;
    @SerializedName("action_url")
    public String actionUrl;
    @SerializedName("action_more_url")
    public String actionMoreUrl;
}
