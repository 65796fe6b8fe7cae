package com.quavarex.aopmagic;

/**
 * The switch of the method tracing: setEnabled(enabled) turns it on or off for the process.
 */
public final class AopMagic {

    private static volatile boolean enabled;

    private AopMagic() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
