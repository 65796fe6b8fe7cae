/*
 * Posted by Wallet.setStarlight with the old and new values; it offers no getter for either.
 */
package com.lorrenia.live.wallet.event;

public final class StarlightChangeEvent {
    private final long current;
    private final long origin;

    public StarlightChangeEvent(long origin, long current) {
        this.origin = origin;
        this.current = current;
    }
}
