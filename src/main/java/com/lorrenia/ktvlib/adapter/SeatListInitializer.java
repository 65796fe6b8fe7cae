/*
 * Supplies the empty ArrayList of SeatState that backs MultiVoiceSeatAdapter's lazy seat list;
 * invoke returns a new list on each call, and the adapter's lazy delegate keeps the first one.
 */
package com.lorrenia.ktvlib.adapter;

import com.lorrenia.ktvlib.bean.SeatState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SeatListInitializer extends Lambda implements Function0 {
    public static final SeatListInitializer INSTANCE = new SeatListInitializer();

    @Override
    public Object invoke() {
        return this.createList();
    }

    public final ArrayList<SeatState> createList() {
        return new ArrayList<>();
    }

    SeatListInitializer() {
        super(0);
    }
}
