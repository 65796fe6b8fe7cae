package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tab of the live hall and a topic a broadcaster files a live under. Id 0 is the hot tab and
 * 99 the nearby tab.
 */
public class LiveCategory {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public LiveCategory() {
    }

    public LiveCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
