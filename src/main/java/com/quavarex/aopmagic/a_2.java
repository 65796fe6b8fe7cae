package com.quavarex.aopmagic;

/**
 * The switch of the method tracing: a(enabled) turns it on or off for the process.
 */
public final class a_2 {

    private static volatile boolean enabled;

    private a_2() {
    }

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
