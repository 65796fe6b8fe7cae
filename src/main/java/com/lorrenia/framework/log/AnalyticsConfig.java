package com.lorrenia.framework.log;

import java.util.UUID;

/**
 * Values the event log adds to its records. The search key ties the records of one run's searches
 * together: search logs send "keyword_key" as their search_key.
 */
public final class AnalyticsConfig {

    /** One id per run of the app. */
    public static final String searchKey = UUID.randomUUID().toString().replace("-", "");
    public static final String searchSessionId = searchKey;

    private AnalyticsConfig() {
    }

    /** The search key under the names search logs read it by. */
    public static final class AnalyticsKeys {
        public static final String searchKeySuffix = searchKey;
        public static final String searchId = searchKey;

        private AnalyticsKeys() {
        }
    }

    /** The search key as the search session's id. */
    public static final class SearchLogContext {
        public static final String sessionId = searchKey;

        private SearchLogContext() {
        }
    }
}
