package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.c.b.l;

/**
 * Backs outCountLazy in ThrottlingControl. invoke boxes the remote count as a Long for unboxing.
 */
final class ThrottlingOutCountReader extends l implements kotlin.c.a.a_2 {
    public static final ThrottlingOutCountReader INSTANCE = new ThrottlingOutCountReader();

    ThrottlingOutCountReader() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(readOutErrorCount());
    }

    public final long readOutErrorCount() {
        return RemoteConfigManager.instance.getConfig().getLong("throttling_control_out_error_count");
    }
}
