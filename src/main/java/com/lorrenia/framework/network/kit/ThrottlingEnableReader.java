/*
 * Zero-argument function that ThrottlingControl wraps in a Lazy. It reads the boolean
 * "throttling_control_enable" from remote config and boxes it.
 */
package com.lorrenia.framework.network.kit;

import com.lorrenia.framework.config.RemoteConfigManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThrottlingEnableReader extends Lambda implements Function0 {
    public static final ThrottlingEnableReader INSTANCE = new ThrottlingEnableReader();

    ThrottlingEnableReader() {
        // Arity 0 marks this Lambda as taking no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(readEnable());
    }

    public final boolean readEnable() {
        return RemoteConfigManager.instance.getConfig().getBoolean("throttling_control_enable");
    }
}
