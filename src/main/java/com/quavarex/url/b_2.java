package com.quavarex.url;

import android.content.Intent;

/**
 * {@link DeepLink} under its short name: b.a(intent) tells whether the intent came from a link.
 */
public final class b_2 {

    public static final Checker b = new Checker();

    private b_2() {
    }

    public static final class Checker {
        private Checker() {
        }

        public boolean a(Intent intent) {
            return DeepLink.Companion.isDeepLink(intent);
        }
    }
}
