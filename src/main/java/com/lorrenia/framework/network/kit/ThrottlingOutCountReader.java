/*
 * Zero-argument function that ThrottlingControl wraps in a Lazy. It reads the long
 * "throttling_control_out_error_count" from remote config and returns it boxed.
 */
package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThrottlingOutCountReader extends Lambda implements Function0 {
    public static final ThrottlingOutCountReader INSTANCE = new ThrottlingOutCountReader();

    ThrottlingOutCountReader() {
        // Arity 0 marks this Lambda as taking no arguments.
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
