package com.quavarex.url;

import android.content.Intent;

/**
 * Tells whether a screen was opened from a link: the router marks the intents it starts with the
 * {@link #EXTRA_FROM_LINK} extra.
 */
public final class DeepLink {

    public static final String EXTRA_FROM_LINK = "is_deep_link";

    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private DeepLink() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isDeepLink(Intent intent) {
            return intent != null && intent.getBooleanExtra(EXTRA_FROM_LINK, false);
        }

        public boolean isDeeplink(Intent intent) {
            return isDeepLink(intent);
        }

        public boolean isUrlIntent(Intent intent) {
            return isDeepLink(intent);
        }
    }
}
