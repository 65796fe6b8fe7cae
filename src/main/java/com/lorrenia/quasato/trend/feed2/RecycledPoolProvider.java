/*
 * Builds a new RecyclerView.RecycledViewPool on each invoke; TrendTabAdapter passes the singleton
 * to LazyKt.lazy, so each adapter makes one pool and shares it with its tab fragments.
 */
package com.lorrenia.quasato.trend.feed2;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecycledPoolProvider extends Lambda implements Function0 {

    public static final RecycledPoolProvider INSTANCE = new RecycledPoolProvider();

    RecycledPoolProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createRecycledViewPool();
    }

    public final RecyclerView.RecycledViewPool createRecycledViewPool() {
        return new RecyclerView.RecycledViewPool();
    }

}
