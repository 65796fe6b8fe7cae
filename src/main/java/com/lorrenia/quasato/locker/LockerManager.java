package com.lorrenia.quasato.locker;

import com.lorrenia.quasato.locker.store.LockerStore;

/**
 * Static view of the lock-screen player setting for pages opened from the lock screen.
 */
public final class LockerManager {

    private LockerManager() {
    }

    public static boolean isLockerEnabled() {
        return new LockerStore().isEnabled();
    }
}
