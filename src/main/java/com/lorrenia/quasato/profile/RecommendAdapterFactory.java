/*
 * Lazy initializer singleton whose invoke() builds a new RecommendAdapter on every call; the
 * fragment's Lazy calls it once, giving each fragment its own adapter.
 */
package com.lorrenia.quasato.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecommendAdapterFactory extends Lambda implements Function0 {

    public static final RecommendAdapterFactory INSTANCE = new RecommendAdapterFactory();
    @Override
    public Object invoke() {
        return createAdapter();
    }

    public final RecommendAdapter createAdapter() {
        return new RecommendAdapter();
    }

    RecommendAdapterFactory() {
        super(0);
    }
}
