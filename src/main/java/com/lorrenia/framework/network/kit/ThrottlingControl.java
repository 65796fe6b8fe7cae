/*
 * Singleton exposing four throttling settings from remote config: an enable flag, an expiry value
 * and enter and out error counts. Each getter reads through a Kotlin Lazy built from one of the
 * reader function objects. The config is therefore queried on the first call to that getter, and
 * the value is kept from then on. Later remote config changes are not seen by these getters.
 */
package com.lorrenia.framework.network.kit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ThrottlingControl {
    /**
     * One property reference per getter, at the index that getter reads: enable, expired,
     * enterCount, outCount.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThrottlingControl.class), "enable", "getEnable()Z")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThrottlingControl.class), "expired", "getExpired()J")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThrottlingControl.class), "enterCount", "getEnterCount()J")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThrottlingControl.class), "outCount", "getOutCount()J"))};
    public static final ThrottlingControl INSTANCE = new ThrottlingControl();
    /**
     * Kotlin's lazy with no mode uses synchronized initialization, so concurrent first calls run
     * the reader only once.
     */
    private static final Lazy enableLazy = LazyKt.lazy(ThrottlingEnableReader.INSTANCE);
    private static final Lazy enterCountLazy = LazyKt.lazy(ThrottlingEnterCountReader.INSTANCE);
    private static final Lazy expiredLazy = LazyKt.lazy(ThrottlingExpiredReader.INSTANCE);
    private static final Lazy outCountLazy = LazyKt.lazy(ThrottlingOutCountReader.INSTANCE);

    private ThrottlingControl() {
    }

    public final boolean getEnable() {
        Lazy lazy = enableLazy;
        KProperty property = $$delegatedProperties[0];
        // The cast relies on ThrottlingEnableReader returning a Boolean.
        return ((Boolean) lazy.getValue()).booleanValue();
    }

    public final long getExpired() {
        Lazy lazy = expiredLazy;
        KProperty property = $$delegatedProperties[1];
        // Read as Number, then widened to long, matching the Long that the reader boxes.
        return ((Number) lazy.getValue()).longValue();
    }

    public final long getEnterCount() {
        Lazy lazy = enterCountLazy;
        KProperty property = $$delegatedProperties[2];
        return ((Number) lazy.getValue()).longValue();
    }

    public final long getOutCount() {
        Lazy lazy = outCountLazy;
        KProperty property = $$delegatedProperties[3];
        return ((Number) lazy.getValue()).longValue();
    }
}
