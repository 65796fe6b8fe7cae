/*
 * Immutable record of a gold change posted by Wallet.setGold; only the new value is exposed.
 */
package com.lorrenia.live.wallet.event;

public final class GoldChangeEvent {
    private final long current;
    private final long origin;

    public GoldChangeEvent(long origin, long current) {
        this.origin = origin;
        this.current = current;
    }

    public final long getCurrent() {
        return this.current;
    }
}
