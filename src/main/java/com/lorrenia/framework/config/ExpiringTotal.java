/*
 * Sums the values added to a TimedMap within the last expireMillis milliseconds, and drops older
 * entries while it sums.
 */
package com.lorrenia.framework.config;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

public final class ExpiringTotal extends TimedMap<Long> {
    private final long expireMillis;

    public ExpiringTotal(long expiredTime) {
        this.expireMillis = expiredTime;
    }

    public final long getTotal() {
        long currentTime = System.currentTimeMillis();
        long total = 0L;

        synchronized (getEntries()) {
            Iterator iter = getEntries().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry item = (Map.Entry) iter.next();
                // Keys are add times in milliseconds; with expireMillis 1000, an entry added 1500
                // ms ago is removed, and one added 400 ms ago is counted.
                if (currentTime - ((Number) item.getKey()).longValue() < expireMillis) {
                    total += ((Number) item.getValue()).longValue();
                } else {
                    iter.remove();
                }
            }
            Unit unit = Unit.INSTANCE;
        }

        return total;
    }
}
