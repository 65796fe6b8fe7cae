package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.c.b.l;

/**
 * Backs enterCountLazy in ThrottlingControl. invoke boxes the remote count as a Long for unboxing.
 */
final class ThrottlingEnterCountReader extends l implements kotlin.c.a.a_2 {
    public static final ThrottlingEnterCountReader INSTANCE = new ThrottlingEnterCountReader();

    ThrottlingEnterCountReader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(readEnterErrorCount());
    }

    public final long readEnterErrorCount() {
        return RemoteConfigManager.instance.getConfig().getLong("throttling_control_enter_error_count");
    }
}
