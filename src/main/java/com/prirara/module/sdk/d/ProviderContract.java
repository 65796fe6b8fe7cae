package com.prirara.module.sdk.d;

import android.net.Uri;

/**
 * The tables of the SDK's provider (AdvContentProvider, declared in the app's manifest).
 */
public final class ProviderContract {

    public static final String AUTHORITY = "com.prirara.module.sdk.provider";

    private ProviderContract() {
    }

    /** Ads shown: mid, pid, sid, title, icon, url, period (the day, ms). */
    public static final class AdvRecord {
        public static final String TABLE = "adv_record";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    /** Counters by day: mid, pid, sid, num, type (1 requests, 2 fills, 3 shows, 4 clicks), period. */
    public static final class StatItem {
        public static final String TABLE = "stat_item";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
