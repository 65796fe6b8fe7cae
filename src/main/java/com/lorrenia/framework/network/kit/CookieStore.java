/*
 * In-memory OkHttp CookieJar that keys cookies by host in a static synchronized map, so every
 * instance shares the same cookies.
 */
package com.lorrenia.framework.network.kit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class CookieStore implements CookieJar {

    public static final Companion Companion = new Companion();
    /**
     * This map is static, so every instance shares it. Entries are keyed by
     * String.valueOf(url.host()).
     */
    private static Map<String, List<Cookie>> cookieStore = Collections.synchronizedMap(new HashMap<>());

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // A null url looks up the key "null". An unknown host yields an empty list, never null.
        List<Cookie> cookies = CookieStore.cookieStore.get(String.valueOf(url != null ? url.host() : null));
        if (cookies == null) {
            cookies = Collections.emptyList();
        }
        return cookies;

    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookie) {
        // Replaces the host's whole list rather than merging, so a response setting one cookie
        // drops any others stored for that host.
        CookieStore.cookieStore.put(String.valueOf(url != null ? url.host() : null), cookie);
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
