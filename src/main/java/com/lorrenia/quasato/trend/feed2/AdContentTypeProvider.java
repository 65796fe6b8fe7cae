/*
 * Supplies the ad content type from AppConfig as a shared no-argument function;
 * TrendPopularFragment wraps it in LazyKt.lazy, so each fragment reads the setting once.
 */
package com.lorrenia.quasato.trend.feed2;

import com.lorrenia.framework.config.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdContentTypeProvider extends Lambda implements Function0 {

    public static final AdContentTypeProvider INSTANCE = new AdContentTypeProvider();

    AdContentTypeProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.fetchAdContentType();
    }

    public final String fetchAdContentType() {
        return AppConfig.instance.getAdContentType();
    }
}
