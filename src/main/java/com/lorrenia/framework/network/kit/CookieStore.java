package com.lorrenia.framework.network.kit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.l;
import okhttp3.m;
import okhttp3.t;

public final class CookieStore implements m {

    public static final Companion Companion = new Companion();
    /**
     * This map is static, so every instance shares it. Entries are keyed by
     * String.valueOf(url.g()).
     */
    private static Map<String, List<l>> cookieStore = new HashMap<>();

    @Override
    public List<l> a(t url) {
        // A null url uses the key "null". An unknown key returns an empty list, never null.
        List<l> cookies = CookieStore.cookieStore.get(String.valueOf(url != null ? url.g() : null));
        if (cookies == null) {
            cookies = Collections.emptyList();
        }
        return cookies;

    }

    @Override
    public void a(t url, List<l> cookie) {
        // This replaces the whole list stored under the key rather than merging into it.
        CookieStore.cookieStore.put(String.valueOf(url != null ? url.g() : null), cookie);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
