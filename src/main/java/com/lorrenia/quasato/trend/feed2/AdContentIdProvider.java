/*
 * Supplies the ad content id from AppConfig as a shared no-argument function, which
 * TrendPopularFragment passes to LazyKt.lazy so each fragment reads the value once.
 */
package com.lorrenia.quasato.trend.feed2;

import com.lorrenia.framework.config.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdContentIdProvider extends Lambda implements Function0 {
    public static final AdContentIdProvider INSTANCE = new AdContentIdProvider();
    AdContentIdProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.fetchAdContentId();
    }

    public final String fetchAdContentId() {
        return AppConfig.instance.getAdContentId();
    }

}
