/*
 * Zero-argument function that ThrottlingControl wraps in a Lazy. It reads the long
 * "throttling_control_expired_time" from remote config and returns it boxed.
 */
package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThrottlingExpiredReader extends Lambda implements Function0 {
    public static final ThrottlingExpiredReader INSTANCE = new ThrottlingExpiredReader();

    ThrottlingExpiredReader() {
        // Arity 0 marks this Lambda as taking no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(readExpiredTime());
    }

    public final long readExpiredTime() {
        return RemoteConfigManager.instance.getConfig().getLong("throttling_control_expired_time");
    }
}
