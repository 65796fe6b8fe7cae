/*
 * Estimates server time by storing the offset between a reported server time and
 * SystemClock.elapsedRealtime. For example, server time 1,000,000 at elapsed 400,000 gives an
 * offset of 600,000, and 5,000 ms later the estimate is 1,005,000. Until a sync, the device wall
 * clock is used instead.
 */
package com.lorrenia.quasato.online.smgateway;

import android.os.SystemClock;

public final class ServerClock {

    public static final ServerClock INSTANCE = new ServerClock();

    private static boolean synced;
    private static long offsetMillis;

    private ServerClock() {
    }

    public final boolean isSynced() {
        return synced;
    }

    public final long syncServerTime(long lastServiceTime) {
        offsetMillis = (lastServiceTime - SystemClock.elapsedRealtime());
        synced = true;
        return lastServiceTime;
    }

    /**
     * 获取服务器时间，单位毫秒
     */
    public final long getServerTimeMillis() {
        if (!synced)
            return System.currentTimeMillis();
        else
            return SystemClock.elapsedRealtime() + offsetMillis;
    }
}
