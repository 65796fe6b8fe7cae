/*
 * Immutable record of a receive change posted by Wallet.setReceive; only the new value is
 * readable.
 */
package com.lorrenia.live.wallet.event;

public final class ReceiveChangeEvent {
    private final long current;
    private final long origin;

    public ReceiveChangeEvent(long origin, long current) {
        this.origin = origin;
        this.current = current;
    }

    public long getCurrent() {
        return current;
    }
}
