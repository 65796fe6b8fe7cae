/*
 * Keeps the most recent latency reading in one lazily created shared instance, stored as whole
 * milliseconds.
 */
package com.lorrenia.quasato.quic.latency;

import java.util.concurrent.atomic.AtomicLong;

public class LatencyRecorder {
    private static LatencyRecorder instance;
    private AtomicLong latency;
    private LatencyRecorder() {
        latency = new AtomicLong();
    }
    public static synchronized LatencyRecorder getInstance() {
        if (instance == null) {
            instance = new LatencyRecorder();
        }
        return instance;
    }
    // latency in nanosecond,but we need milisecond
    public void recordLatency(long cronetLatency) {
        // Integer division truncates, so 2,999,999 ns is stored as 2 ms and anything under
        // 1,000,000 ns is stored as 0.
        long latencyMs = cronetLatency / 1000000;
        latency.set(latencyMs);
    }
}
