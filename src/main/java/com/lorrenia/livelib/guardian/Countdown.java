/*
 * Turns interval tick numbers into seconds left: with count 3, ticks 0, 1 and 2 map to 3, 2 and 1.
 */
package com.lorrenia.livelib.guardian;

import io.reactivex.functions.Function;

final class Countdown implements Function<Long, Long> {
    final long count;

    Countdown(long count) {
        this.count = count;
    }

    @Override
    public Long apply(Long aLong) {
        return remaining(aLong);
    }

    public final long remaining(Long l) {
        return count - l;
    }
}
