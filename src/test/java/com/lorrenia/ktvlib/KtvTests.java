package com.lorrenia.ktvlib;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the party-room tests on the backend replacement (TestServer) share: a wait on the main looper. */
public final class KtvTests {

    private KtvTests() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
