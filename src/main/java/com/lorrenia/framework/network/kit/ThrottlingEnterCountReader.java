/*
 * Zero-argument function that ThrottlingControl wraps in a Lazy. It reads the long
 * "throttling_control_enter_error_count" from remote config and boxes it as a Long.
 */
package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThrottlingEnterCountReader extends Lambda implements Function0 {
    public static final ThrottlingEnterCountReader INSTANCE = new ThrottlingEnterCountReader();

    ThrottlingEnterCountReader() {
        // Arity 0 marks this Lambda as taking no arguments.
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
