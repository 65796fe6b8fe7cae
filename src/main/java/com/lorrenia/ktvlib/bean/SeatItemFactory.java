/*
 * A zero-argument Kotlin function object, shared as INSTANCE, that returns a new SeatItem on each
 * invoke. SeatState uses it to create its seat item lazily.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SeatItemFactory extends Lambda<SeatItem> implements Function0<SeatItem> {
    public static final com.lorrenia.ktvlib.bean.SeatItemFactory INSTANCE = new com.lorrenia.ktvlib.bean.SeatItemFactory();

    @Override
    public final SeatItem invoke() {
        return new SeatItem();
    }

     SeatItemFactory() {
        super(0);
    }
}
