/*
 * Provides one shared DanMuFlagChecker whose isSpecialFlag returns true only for the flag values
 * 3, 5 and 7, and false for every other int.
 */
package com.lorrenia.quasato.online.view.anim.danmu;

public final class DanMuFlags {
    public DanMuFlags() {
    }

    public static final DanMuFlagChecker DEFAULT = new DanMuFlagChecker();

    public static final class DanMuFlagChecker {
        private DanMuFlagChecker() {
        }

        public final boolean isSpecialFlag(int flag) {
            return flag == 5
                    || flag == 3
                    || flag == 7;
        }
    }
}
