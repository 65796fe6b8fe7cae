/*
 * Posted by Wallet.setTreasure rather than a gold setter; holds old and new treasure values and
 * exposes only the new one.
 */
package com.lorrenia.live.wallet.event;

public final class SendGoldChangeEvent {
    private final long current;
    private final long origin;

    public SendGoldChangeEvent(long origin, long current) {
        this.origin = origin;
        this.current = current;
    }

    public final long getCurrent() {
        return this.current;
    }
}
