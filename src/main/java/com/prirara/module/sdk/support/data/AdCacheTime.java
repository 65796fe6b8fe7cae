package com.prirara.module.sdk.support.data;

/**
 * How long a loaded ad may be kept, in milliseconds: the ad's own time when it has one, else an
 * hour.
 */
final class AdCacheTime {

    private static final long DEFAULT = 3600000L;

    private AdCacheTime() {
    }

    static long resolve(int sid, long cacheTime) {
        return cacheTime > 0 ? cacheTime : DEFAULT;
    }
}
