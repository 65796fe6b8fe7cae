/*
 * One awaiting request: its sequence, its listener and its wall-clock creation time, which the
 * timeout scan compares against.
 */
package com.lorrenia.framework.g.socket;

public class PendingRequest {
    public final int seq;
    public final SendListener listener;
    public final long timestamp;

    public PendingRequest(int seq, SendListener listener) {
        this.seq = seq;
        this.listener = listener;
        timestamp = System.currentTimeMillis();
    }

}
