package com.lorrenia.framework.network.kit;

import kotlin.c.b.u;
import kotlin.c.b.w;
import kotlin.d_2;
import kotlin.e_2;
import kotlin.g.g;

/**
 * Singleton holding four remote config values. Each value comes from the matching reader's invoke.
 */
public final class ThrottlingControl {
    /**
     * Getters index this array as 0 enable, 1 expired, 2 enterCount, 3 outCount. Keep this order
     * in step with them.
     */
    static final g[] $$delegatedProperties = {(g) w.a(new u(w.a(ThrottlingControl.class), "enable", "getEnable()Z")), (g) w.a(new u(w.a(ThrottlingControl.class), "expired", "getExpired()J")), (g) w.a(new u(w.a(ThrottlingControl.class), "enterCount", "getEnterCount()J")), (g) w.a(new u(w.a(ThrottlingControl.class), "outCount", "getOutCount()J"))};
    public static final ThrottlingControl INSTANCE = new ThrottlingControl();
    private static final d_2 enableLazy = e_2.a(ThrottlingEnableReader.INSTANCE);
    private static final d_2 enterCountLazy = e_2.a(ThrottlingEnterCountReader.INSTANCE);
    private static final d_2 expiredLazy = e_2.a(ThrottlingExpiredReader.INSTANCE);
    private static final d_2 outCountLazy = e_2.a(ThrottlingOutCountReader.INSTANCE);

    private ThrottlingControl() {
    }

    public final boolean getEnable() {
        d_2 lazy = enableLazy;
        g property = $$delegatedProperties[0];
        // The cast relies on ThrottlingEnableReader.invoke returning a Boolean.
        return ((Boolean) lazy.a()).booleanValue();
    }

    public final long getExpired() {
        d_2 lazy = expiredLazy;
        g property = $$delegatedProperties[1];
        // The value is unboxed through Number, so any numeric box from the reader works.
        return ((Number) lazy.a()).longValue();
    }

    public final long getEnterCount() {
        d_2 lazy = enterCountLazy;
        g property = $$delegatedProperties[2];
        return ((Number) lazy.a()).longValue();
    }

    public final long getOutCount() {
        d_2 lazy = outCountLazy;
        g property = $$delegatedProperties[3];
        return ((Number) lazy.a()).longValue();
    }
}
