package com.lorrenia.recorderinterfacelib.bean;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

/**
 * Where a recording was published from, kept as JSON in the recording's extras.
 */
public class PublishLogRecordEntity {
    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /** Null for empty or unreadable extras. */
    public static PublishLogRecordEntity fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PublishLogRecordEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
